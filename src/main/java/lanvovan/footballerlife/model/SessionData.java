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
    public static Map goals = new TreeMap();
    public static Map assists = new TreeMap();
    public static Map ratings = new TreeMap();
    public static ArrayList history = new ArrayList();
    public static TreeMap lineup = new TreeMap();
    public static TreeMap bench = new TreeMap();

    /**
     * Replaces the name list and the maps, except the lineup, with new empty ones.
     */
    public static void reset() {
        // New objects are assigned rather than the old ones cleared, so callers still holding the
        // old maps keep the old contents. counter and history are left unchanged.
        names = new ArrayList<>();
        scores = new TreeMap();
        goals = new TreeMap();
        assists = new TreeMap();
        ratings = new TreeMap();
        bench = new TreeMap();
    }
}
