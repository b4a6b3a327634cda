/*
 * Extends NamedEntity with a nickname, age, value and rank, and is Serializable, so these fields
 * are written together with the inherited name. Rank has a setter but no getter.
 */
package lanvovan.footballerlife.model;

import java.io.Serializable;

public class Competitor extends NamedEntity implements Serializable {
    private String nickname;

    private int age;
    private double value;
    private int rank;

    public void setValue(double value) {
        this.value = value;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public double getValue() {
        return value;
    }
}
