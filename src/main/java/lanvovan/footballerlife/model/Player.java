package lanvovan.footballerlife.model;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Per-player season counts. The setters replace values rather than add to them, so counting a goal
 * means reading with getGoals and then calling setGoals. Serializable, so all fields, including
 * the ratings TreeMap, are written with the object.
 */
public class Player  implements Serializable{
    public String getName() {
        return name;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }

    private String name;

    private String club;
    private int matches;
    private int goals;
    private int assists;
    private int fouls;
    private Map ratings = new TreeMap();
    private boolean injured = false;

    public void setName(String name) {
        this.name = name;
    }

    public void setInjured(boolean injured) {
        this.injured = injured;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getMatches() {
        return matches;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public int getGoals() {
        return goals;
    }

    public void setFouls(int fouls) {
        this.fouls = fouls;
    }

    public int getAssists() {
        return assists;
    }

    public int getFouls() {
        return fouls;
    }

    public boolean isInjured() {
        return injured;
    }
}
