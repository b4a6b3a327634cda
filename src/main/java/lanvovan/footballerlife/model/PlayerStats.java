package lanvovan.footballerlife.model;

/**
 * One team's row of the league standings. Setters store any int unchecked, including negatives.
 */
public class PlayerStats {
	private String team;
	private int win;
	private int draw;
	private int lost;
	private int goalDifference;
	private int points;
	
	public String getTeam() {
		return team;
	}
	public void setWin(int win) {
		this.win = win;
	}
	public void setTeam(String team) {
		this.team = team;
	}
	public int getWin() {
		return win;
	}
	
	
	public void setDraw(int draw) {
		this.draw = draw;
	}
	/**
	 * Zeroes every numeric stat and replaces the team in one call.
	 */
	public void reset(String team) {
		setTeam(team);
		setWin(0);
		setDraw(0);
		setLost(0);
		setGoalDifference(0);
		setPoints(0);
		
	}
	public int getDraw() {
		return draw;
	}
	public void setLost(int lost) {
		this.lost = lost;
	}
	public int getLost() {
		return lost;
	}
	public void setGoalDifference(int goalDifference) {
		this.goalDifference = goalDifference;
	}
	public int getGoalDifference() {
		return goalDifference;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public int getPoints() {
		return points;
	}	
}
