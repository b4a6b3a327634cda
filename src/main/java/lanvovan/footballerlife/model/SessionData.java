package lanvovan.footballerlife.model;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shared static collections.
 */
public class SessionData {

    public static ArrayList<String> leagueClubs = new ArrayList<>();
    public static int counter = 0;
    public static Map scores = new TreeMap();
    public static Map<Integer, Map<Integer, Player>> schedule = new TreeMap();
    public static Map standings = new TreeMap();
    public static Map ratings = new TreeMap();
    public static ArrayList opponents = new ArrayList();
    public static TreeMap media = new TreeMap();
    public static TreeMap mails = new TreeMap();

    /**
     * Replaces the name list, the opponents and the maps, except the media, with new empty ones,
     * and sets counter back to the first round.
     */
    public static void reset() {
        // New objects are assigned rather than the old ones cleared, so callers still holding the
        // old maps keep the old contents.
        leagueClubs = new ArrayList<>();
        counter = 0;
        opponents = new ArrayList();
        scores = new TreeMap();
        schedule = new TreeMap();
        standings = new TreeMap();
        ratings = new TreeMap();
        mails = new TreeMap();
    }
}
