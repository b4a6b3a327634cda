package lanvovan.footballerlife.model;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * One league fixture: the home and away teams, the year and week it is played in, and the score
 * once it is finished. Serializable, so all fields, including the ratings TreeMap, are written
 * with the object.
 */
public class Player  implements Serializable{
    public String getHomeTeam() {
        return homeTeam;
    }

    public void setYear(int year) {
        this.year = year;
    }

    private String homeTeam;

    private String awayTeam;
    private int year;
    private int week;
    private int homeScore;
    private int awayScore;
    private Map ratings = new TreeMap();
    private boolean finished = false;

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getYear() {
        return year;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getWeek() {
        return week;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public boolean isFinished() {
        return finished;
    }
}
