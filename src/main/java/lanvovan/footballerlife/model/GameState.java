/*
 * Holds the career player's state in public static fields, so any class reads and writes the same
 * values without an instance. The Competitor fields it inherits belong to each instance and are
 * separate from these statics. Java serialization skips static fields, so serializing an instance
 * writes none of the values declared here. MatchEvents and TeamRating read the team ratings
 * directly from these fields.
 */
package lanvovan.footballerlife.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GameState extends Competitor implements Serializable {
    public static String nationality;
    public static Budget budget = new Budget();
    public static String club = "无";
    public static String league = "无";
    public static String startNation = "无";

    public static String playerName;
    public static int age = 18;
    public static double form = 0;
    /**
     * TeamRating.overallScore scores only positions 1, 2 and 23; the default 0 gives an overall
     * score of 0.0.
     */
    public static int position = 0;

    public static double ability = 50;
    public static int reputation = 0;
    public static int energy = 100;
    public static int maxEnergy = 100;
    public static int morale = 60;
    public static int confidence = 60;
    public static int pressure = 60;
    public static int focus = 60;

    public static boolean joinedClub = false;
    public static boolean retired = false;
    public static boolean goldenBall = false;
    public static boolean captain = false;
    public static boolean allAchievements = false;

    public static ArrayList<String> messages = new ArrayList<>();
    public static int renewalYears = 0;
    public static int awayScore = 0;


    public static int pace = 50;
    public static int dribbling = 50;
    public static int passing = 50;
    public static int shooting = 50;
    public static int tackling = 50;
    public static int heading = 50;
    public static int potential = 80;
    /**
     * Also divided by 3 with integer division to get the shot chance in MatchEvents, so 50 gives
     * 16.
     */
    public static int attack = 50;
    public static int midfield = 50;
    public static int defense = 50;
    public static int goalkeeping = 50;
    public static int fitness = 50;
    public static int mentality = 50;
    public static int teamSpirit = 50;
    public static int luck = 50;
    public static int composure = 50;
    public static int vision = 50;
    /**
     * Sized from PlayStyles.styles, so it has one flag per style, three here, and all start false.
     */
    public static boolean[] stylesUnlocked = new boolean[PlayStyles.styles.length];

    public static boolean finished = false;
    public static boolean saved = false;

    public static int shootAttribute = 0;
    public static int passAttribute = 0;
    public static int crossAttribute = 0;
    public static int defenseAttribute = 0;
    public static int creativityAttribute = 0;
    public static int composureAttribute = 0;
    public static int physicalAttribute = 0;
    public static int strengthAttribute = 0;
    public static int speedAttribute = 0;
    public static int freeKickAttribute = 0;
}
