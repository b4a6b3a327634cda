/*
 * Wraps an untyped map in a Serializable object; serializing it succeeds only if the map and its
 * contents are serializable too.
 */
package lanvovan.footballerlife.logic;

import java.io.Serializable;
import java.util.Map;

public class EntryHolder implements Serializable {
    private Map entries;

    public Map getEntries() {
        return entries;
    }

    public void setEntries(Map entries) {
        this.entries = entries;
    }
}
