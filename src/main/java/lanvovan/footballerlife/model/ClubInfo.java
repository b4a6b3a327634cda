/*
 * Holds a club's profile: name, founding year, fans, ticket price, stadium, capacity, coach and
 * kit, each stored by its setter as given. Only the team name has a getter, so the other values
 * cannot be read back through this class.
 */
package lanvovan.footballerlife.model;

public class ClubInfo {
    private String teamName;
    private int founded;
    private int fans;
    private float ticketPrice;
    private String stadium;
    private int capacity;
    private String coach;
    private String kit;

    public String getTeamName() {
        return teamName;
    }

    public void setTicketPrice(float ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setFounded(int founded) {
        this.founded = founded;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public void setKit(String kit) {
        this.kit = kit;
    }
}
