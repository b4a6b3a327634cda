/*
 * Picks, for each position group, the highest-valued players as starters and the next ones as
 * substitutes. selectSquad copies the given map and sorts the players into lists by their
 * getNickname() position code, collecting each one's getAge() value. It then calls assignPositions
 * once per group with that group's starter count. assignPositions looks those values up as keys of
 * the copied map, orders the players by getValue() from highest down, and fills the starters and
 * substitutes maps that both methods share. Each selectSquad call replaces both maps, and
 * getSubstitutes reads the ones from the latest call.
 */
package lanvovan.footballerlife.logic;

import android.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import lanvovan.footballerlife.model.Competitor;
import lanvovan.footballerlife.model.PositionMapper;

/**
 * Builds a starting eleven and a substitutes map from a player map. Starters are keyed by position
 * code, substitutes by player id.
 */
public class SquadSelector {

    /**
     * Keys come from PositionMapper.toCode, shifted by one for groups with two or three starters.
     */
    private Map<Integer, Competitor> starters;
    /**
     * Collects substitutes from every group passed to assignPositions during one selectSquad call.
     */
    private Map<Integer, Competitor> substitutes;
    private Map players;

    /**
     * Replaced with a new PositionMapper on each assignPositions call.
     */
    PositionMapper positions;

    /**
     * Entries of sorted are used as keys into players. The first starterCount players by value
     * become starters, and up to seven more become substitutes.
     */
    private void assignPositions(ArrayList sorted, int starterCount) {
        positions = new PositionMapper();

        // sorted by value, highest first
        Map<Integer, Integer> map = new TreeMap<>(new Comparator() {

            // b - a is negative when a is larger, so bigger keys come first: 820 is visited before
            // 735.
            public int compareIntegers(Integer a, Integer b)
            {
                return (b - a);
            }

            public int compare(Object o1, Object o2)
            {
                return compareIntegers((Integer)o1, (Integer)o2);
            }
        });

        for (int i = 0; i < sorted.size(); i++) {
            // Each entry must be a key of players; otherwise player is null and getName throws
            // NullPointerException.
            Competitor player = (Competitor) players.get(sorted.get(i));
            Log.d("getHighest", "playerID:" + sorted.get(i));
            Log.d("getHighest", player.getName());
            // Scaling by 100 and truncating keeps two decimals, so 7.358 becomes 735.
            int value = (int)(player.getValue() * 100)  ;
            // Equal keys would replace each other in the map, so a value already taken is lowered
            // by 10 until it is free (two 7.35 values give 735 and 725).
            while (map.containsKey(value)) {
                value -= 10;
            }
            map.put(value, (Integer) sorted.get(i));
        }

        // i is the 1-based rank of the player in descending value order.
        int i = 1;

        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            Competitor player = (Competitor) players.get(entry.getValue());

            Log.d("choosestarting", String.valueOf(starterCount));
            Log.d("choosestarting", String.valueOf(i));
            Log.d("choosestarting", player.getName());

            // Ranks up to starterCount become starters and the next seven become substitutes; with
            // starterCount 2, ranks 3 to 9 are substitutes and rank 10 onward is left out.
            if (i <= starterCount) {
                // With two starters the best takes the code just below the group's code and the
                // second the code just above, so they get separate keys.
                if (starterCount == 2) {
                    if (i == 1) {
                        starters.put(positions.toCode(player.getNickname()) - 1, player);
                        Log.d("choosestarting", "21");
                        Log.d("choosestarting", player.getName());
                    } else {
                        starters.put(positions.toCode(player.getNickname()) + 1, player);
                        Log.d("choosestarting", "22");
                        Log.d("choosestarting", player.getName());
                    }
                } else if (starterCount == 3) {
                    // With three starters the ranks take the code minus one, the code itself and
                    // the code plus one, in that order.
                    if (i == 1) {
                        starters.put(positions.toCode(player.getNickname()) - 1, player);
                        Log.d("choosestarting", "31");
                        Log.d("choosestarting", player.getName());
                    } else if (i == 2) {
                        starters.put(positions.toCode(player.getNickname()), player);
                        Log.d("choosestarting", "32");
                        Log.d("choosestarting", player.getName());
                    } else {
                        starters.put(positions.toCode(player.getNickname()) + 1, player);
                        Log.d("choosestarting", "33");
                        Log.d("choosestarting", player.getName());
                    }
                } else {
                    // Groups with one starter use the position code unchanged.
                    starters.put(positions.toCode(player.getNickname()), player);
                    Log.d("choosestarting", "11");
                    Log.d("choosestarting", player.getName());
                }
            } else if (i < starterCount + 8) {
                // Several substitutes can share a position, so they are keyed by player id.
                substitutes.put(entry.getValue(), player);
                Log.d("choosesub", player.getName());
            }
            Log.d("choose", "end");
            i ++;
        }
    }

    /**
     * Null until selectSquad has run.
     */
    public Map<Integer, Competitor> getSubstitutes() {
        return substitutes;
    }


    public Map<Integer, Competitor> selectSquad(Map players) {
        // Copies into a TreeMap, so the keys must be comparable with each other, and later changes
        // to the caller's map do not reach this one.
        this.players = new TreeMap<>();
        this.players.putAll(players);

        // New maps each call, so maps returned by an earlier call keep their contents.
        starters = new TreeMap<>();
        substitutes = new TreeMap<>();

        ArrayList<Integer> GK = new ArrayList<>();
        ArrayList<Integer> LB = new ArrayList<>();
        ArrayList<Integer> CB = new ArrayList<>();
        ArrayList<Integer> RB = new ArrayList<>();

        ArrayList<Integer> DM = new ArrayList<>();
        ArrayList<Integer> LM = new ArrayList<>();
        ArrayList<Integer> CM = new ArrayList<>();
        ArrayList<Integer> RM = new ArrayList<>();
        ArrayList<Integer> AM = new ArrayList<>();

        ArrayList<Integer> LW = new ArrayList<>();
        ArrayList<Integer> CF = new ArrayList<>();
        ArrayList<Integer> RW = new ArrayList<>();

        for (Map.Entry entry : (Set<Map.Entry>) players.entrySet()) {
            Competitor player = (Competitor) entry.getValue();
            Log.d("chooseList", player.getNickname());
            Log.d("chooseListput", String.valueOf(player.getAge()));

            // Matching is exact and case-sensitive; nicknames outside these twelve codes are
            // skipped.
            switch (player.getNickname()) {
                case "GK":
                    GK.add(player.getAge());
                    Log.d("chooseListput", "GK");
                    break;
                case "LB":
                    LB.add(player.getAge());
                    Log.d("chooseListput", "LB");
                    break;
                case "CB":
                    CB.add(player.getAge());
                    Log.d("chooseListput", "CB");
                    break;
                case "RB":
                    RB.add(player.getAge());
                    break;
                case "DM":
                    DM.add(player.getAge());
                    break;
                case "LM":
                    LM.add(player.getAge());
                    break;
                case "CM":
                    CM.add(player.getAge());
                    break;
                case "RM":
                    RM.add(player.getAge());
                    break;
                case "AM":
                    AM.add(player.getAge());
                    break;
                case "LW":
                    LW.add(player.getAge());
                    break;
                case "CF":
                    CF.add(player.getAge());
                    break;
                case "RW":
                    RW.add(player.getAge());
                    break;
            }
        }

        Log.d("chooseList", "CB " + String.valueOf(CB.size()));
        for (int i = 0; i < GK.size(); i++) {
            Log.d("chooseList", String.valueOf(GK.get(i)));
        }

        // The starter counts add up to eleven; if two groups produce the same position key, the
        // later call's player replaces the earlier one in starters.
        assignPositions(GK, 1);
        assignPositions(LB, 1);
        assignPositions(CB, 2);
        assignPositions(RB, 1);
        assignPositions(DM, 1);
        assignPositions(CM, 2);
        assignPositions(LW, 1);
        assignPositions(CF, 1);
        assignPositions(RW, 1);

        // Only the starters are returned; substitutes come from getSubstitutes.
        return starters;
    }


}
