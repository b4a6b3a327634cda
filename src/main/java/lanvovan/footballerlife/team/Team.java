/*
 * Holds one team's name, skill and league id, filled row by row by FootballDataLoader's team
 * loaders.
 */
package lanvovan.footballerlife.team;

public class Team {
    private String name;
    private int skill;
    private String leagueId;

    public String getName() { return name; }
    public void setSkill(int skill) { this.skill = skill; } // 設定球隊實力
    public void setName(String name) { this.name = name; } //設定球隊名
    public int getSkill() { return skill; }

    public void setLeagueId(String league_id) { this.leagueId = league_id; }
    public String getLeagueId() { return leagueId; }
}
