package lanvovan.footballerlife.model;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shared static collections.
 */
public class SessionData {

    public static ArrayList<String> names = new ArrayList<>();
    public static int counter = 0;
    public static Map scores = new TreeMap();
    public static Map<Integer, Map<Integer, Player>> goals = new TreeMap();
    public static Map assists = new TreeMap();
    public static Map ratings = new TreeMap();
    public static ArrayList history = new ArrayList();
    public static TreeMap lineup = new TreeMap();
    public static TreeMap bench = new TreeMap();

    /**
     * Replaces the name list, the history and the maps, except the lineup, with new empty ones,
     * and sets counter back to the first round.
     */
    public static void reset() {
        // New objects are assigned rather than the old ones cleared, so callers still holding the
        // old maps keep the old contents.
        names = new ArrayList<>();
        counter = 0;
        history = new ArrayList();
        scores = new TreeMap();
        goals = new TreeMap();
        assists = new TreeMap();
        ratings = new TreeMap();
        bench = new TreeMap();
    }
}
