/*
 * Holds one player's profile and ability ratings as private fields reached through accessors. The
 * profile covers number, height, weight, position, nationality, club, photo, hometown and agent.
 * With only the default constructor, a new instance starts with null strings and zero numbers
 * until the setters run. Every field has both a setter and a getter except height and weight,
 * which can be set but not read back through this class. None of these fields is tied to the
 * static attributes in GameState, so changing one does not change the other.
 */
package lanvovan.footballerlife.model;

/**
 * Per-player profile and attributes. The setters store values as given, with no range or null
 * checks. Two instances with equal values are still distinct, because equals is not overridden and
 * compares identity.
 */
public class PlayerData {
    private String name;
    private int number;
    private int height;
    private int weight;
    private int age;
    private int speed;
    /**
     * A String here, unlike the int position in GameState that TeamRating switches on, so the two
     * are not interchangeable.
     */
    private String position;
    private String nationality;
    private String club;
    private String photo;
    private String hometown;
    private String agent;
    private int power;
    private int stamina;
    private int passing;
    private int shooting;
    private int dribbling;
    private int defence;
    private int heading;
    private int vision;
    private int strength;
    private int agility;
    private int aggression;
    private int mood;
    /**
     * Starts at 0 in a new instance, while GameState.potential starts at 80.
     */
    private int potential;

    public String getName() {
        return name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getAge() {
        return age;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public int getSpeed() {
        return speed;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public String getPosition() {
        return position;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNationality() {
        return nationality;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getClub() {
        return club;
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPassing(int passing) {
        this.passing = passing;
    }

    public String getHometown() {
        return hometown;
    }

    public void setShooting(int shooting) {
        this.shooting = shooting;
    }

    public String getAgent() {
        return agent;
    }

    public void setDribbling(int dribbling) {
        this.dribbling = dribbling;
    }

    public int getPower() {
        return power;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getStamina() {
        return stamina;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public int getPassing() {
        return passing;
    }

    public void setVision(int vision) {
        this.vision = vision;
    }

    public int getShooting() {
        return shooting;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getDribbling() {
        return dribbling;
    }

    public void setAgility(int agility) {
        this.agility = agility;
    }

    public int getDefence() {
        return defence;
    }

    public void setAggression(int aggression) {
        this.aggression = aggression;
    }

    public int getHeading() {
        return heading;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public int getVision() {
        return vision;
    }

    public void setPotential(int potential) {
        this.potential = potential;
    }

    public int getStrength() {
        return strength;
    }

    public int getAgility() {
        return agility;
    }

    public int getAggression() {
        return aggression;
    }

    public int getMood() {
        return mood;
    }

    public int getPotential() {
        return potential;
    }
}
