/*
 * Holds a serializable name with a getter and setter; Competitor, and through it Budget and
 * GameState, extends it.
 */
package lanvovan.footballerlife.model;

import java.io.Serializable;

public class NamedEntity implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
