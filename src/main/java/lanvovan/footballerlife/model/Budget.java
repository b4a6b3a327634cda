/*
 * Extends Competitor with points, money and a history list; only points and money have setters,
 * and both start at zero.
 */
package lanvovan.footballerlife.model;

import java.util.ArrayList;

public class Budget extends Competitor {
    private int points=0;
    private double money = 0;
    private ArrayList history = new ArrayList();

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
