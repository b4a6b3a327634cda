package lanvovan.footballerlife.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import lanvovan.footballerlife.database.DatabaseManager;
import lanvovan.footballerlife.database.FootballDataLoader;
import lanvovan.footballerlife.match.MatchEvents;
import lanvovan.footballerlife.model.Competitor;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.Player;
import lanvovan.footballerlife.model.PlayerStats;
import lanvovan.footballerlife.model.SessionData;
import lanvovan.footballerlife.schedule.ScheduleBuilder;

/** The rules the jobs rest on: standings, squad slots, the fixture list and the dice. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String name : new String[]{"OD.db", "player.db"}) {
            new File(DatabaseManager.dbPath, name).delete();
        }
        SessionData.reset();
    }

    private static Player result(String home, int homeGoals, String away, int awayGoals) {
        Player match = new Player();
        match.setName(home);
        match.setClub(away);
        match.setAssists(homeGoals);
        match.setFouls(awayGoals);
        match.setInjured(true);
        return match;
    }

    @Test
    public void standingsRankByPointsThenGoalDifference() {
        String[] clubs = {"甲", "乙", "丙", "丁"};
        for (int i = 0; i < clubs.length; i++) {
            PlayerStats row = new PlayerStats();
            row.reset(clubs[i]);
            SessionData.assists.put(i + 1, row);
        }
        Map<Integer, Player> round = new TreeMap<>();
        round.put(1, result("甲", 1, "乙", 0));
        round.put(2, result("丙", 0, "丁", 3));
        SessionData.goals.put(1, round);
        SessionData.counter = 1;
        new StandingsUpdater().updateStandings();

        String[] order = new String[4];
        for (int rank = 1; rank <= 4; rank++) {
            order[rank - 1] = ((PlayerStats) SessionData.assists.get(rank)).getName();
        }
        // 丁 and 甲 both won; 丁 by more goals. The losers follow by goal difference.
        assertEquals(Arrays.asList("丁", "甲", "乙", "丙"), Arrays.asList(order));
        PlayerStats first = (PlayerStats) SessionData.assists.get(1);
        assertEquals(3, first.getFatigue());
        assertEquals(3, first.getMorale());
        assertEquals(1, first.getAbility());
        PlayerStats last = (PlayerStats) SessionData.assists.get(4);
        assertEquals(1, last.getForm());
        assertEquals(-3, last.getMorale());

        // A draw gives each side a point.
        round.put(1, result("甲", 2, "丙", 2));
        round.put(2, result("乙", 0, "丁", 1));
        new StandingsUpdater().updateStandings();
        assertEquals("丁", ((PlayerStats) SessionData.assists.get(1)).getName());
        assertEquals(6, ((PlayerStats) SessionData.assists.get(1)).getFatigue());
        assertEquals("甲", ((PlayerStats) SessionData.assists.get(2)).getName());
        assertEquals(4, ((PlayerStats) SessionData.assists.get(2)).getFatigue());
        assertEquals(1, ((PlayerStats) SessionData.assists.get(2)).getStamina());
    }

    @Test
    public void squadFillsElevenSlotsAndKeepsTheRestOnTheBench() {
        FootballDataLoader loader = new FootballDataLoader();
        loader.openDatabase(context, "player.db", "player.db");
        Map players = loader.loadPlayers(1, null);
        SquadSelector selector = new SquadSelector();
        Map<Integer, Competitor> starters = selector.selectSquad(players);
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 4, 6, 7, 10, 13, 15, 19, 21, 23)), starters.keySet());
        // Of two centre backs the stronger takes the left slot.
        assertTrue(starters.get(4).getValue() > starters.get(6).getValue());
        assertEquals("CB", starters.get(4).getNickname());
        assertEquals("CF", starters.get(21).getNickname());
        Map<Integer, Competitor> substitutes = selector.getSubstitutes();
        assertFalse(substitutes.isEmpty());
        for (Competitor substitute : substitutes.values()) {
            assertFalse(starters.containsValue(substitute));
        }
    }

    @Test
    public void fixturesPlayEveryClubEachRoundAndMirrorTheFirstLegs() {
        ArrayList<String> clubs = new ArrayList<>(Arrays.asList("甲", "乙", "丙", "丁"));
        GameState.nation = "乙";
        new ScheduleBuilder().buildSchedule(clubs, context);
        assertEquals(6, SessionData.goals.size());
        for (int round = 1; round <= 3; round++) {
            Map<Integer, Player> first = SessionData.goals.get(round);
            Map<Integer, Player> second = SessionData.goals.get(round + 3);
            Set<String> playing = new HashSet<>();
            for (int match = 1; match <= 2; match++) {
                playing.add(first.get(match).getName());
                playing.add(first.get(match).getClub());
                assertEquals(first.get(match).getName(), second.get(match).getClub());
                assertEquals(first.get(match).getClub(), second.get(match).getName());
            }
            assertEquals(new HashSet<>(clubs), playing);
        }
        // One opponent a round for the player's club, the return legs in the same order.
        assertEquals(6, SessionData.history.size());
        assertEquals(SessionData.history.subList(0, 3), SessionData.history.subList(3, 6));
        assertFalse(SessionData.history.contains("乙"));
    }

    @Test
    public void goalsAreCountedOnTheScoreLabels() {
        TextView home = new TextView(context);
        TextView away = new TextView(context);
        home.setText("0");
        away.setText("0");
        int attack = GameState.attack;
        GameState.attack = 300;
        MatchEvents events = new MatchEvents();
        LinearLayout feed = new LinearLayout(context);
        events.showShot(context, feed, "甲", 0, 0, home, away, null, 10, true);
        events.showShot(context, feed, "甲", 0, 0, home, away, null, 11, true);
        events.showShot(context, feed, "乙", 0, 0, home, away, null, 12, false);
        GameState.attack = attack;
        assertEquals("2", home.getText().toString());
        assertEquals("1", away.getText().toString());
    }

    @Test
    public void chanceRollerKeepsToItsBounds() {
        for (int i = 0; i < 1000; i++) {
            assertFalse(ChanceRoller.rollChance(0));
            assertFalse(ChanceRoller.rollChance(-5));
            assertTrue(ChanceRoller.rollChance(100));
        }
        int hits = 0;
        for (int i = 0; i < 10000; i++) {
            hits += ChanceRoller.rollChance(30) ? 1 : 0;
        }
        assertTrue(hits > 2500 && hits < 3500);
    }
}
