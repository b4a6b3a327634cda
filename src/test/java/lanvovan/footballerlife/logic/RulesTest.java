/*
 * Robolectric tests of the game rules: league standings, squad selection, the fixture list, match
 * scoring, interview and join messages, career events and the dice. The tests share static state
 * in SessionData and GameState, so setUp clears SessionData and removes the database files before
 * every test. Tests that change GameState put it back afterwards, either with GameReset.resetGame
 * or by restoring the saved value. Views and databases are built on the Robolectric application
 * context.
 */
package lanvovan.footballerlife.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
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
import lanvovan.footballerlife.dialogue.CareerEvent;
import lanvovan.footballerlife.dialogue.CareerMessages;
import lanvovan.footballerlife.dialogue.JoinMessages;
import lanvovan.footballerlife.match.MatchEvents;
import lanvovan.footballerlife.model.Competitor;
import lanvovan.footballerlife.model.GameDate;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.Player;
import lanvovan.footballerlife.model.PlayerStats;
import lanvovan.footballerlife.model.Scout;
import lanvovan.footballerlife.model.SessionData;
import lanvovan.footballerlife.schedule.ScheduleBuilder;
import lanvovan.footballerlife.team.Team;

/** The rules the jobs rest on: standings, squad slots, the fixture list and the dice. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The Robolectric application, used to open player.db and to build the text views and layout
     * the match tests draw into.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Marks external storage as mounted before anything touches DatabaseManager.dbPath.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Deletes both database files so no test sees copies left by an earlier one; delete just
        // returns false when a file is absent.
        for (String name : new String[]{"OD.db", "player.db"}) {
            new File(DatabaseManager.dbPath, name).delete();
        }
        // Clears the shared session maps so the standings and schedule of one test do not leak
        // into the next.
        SessionData.reset();
    }

    /**
     * Builds a finished match carrying both club names and scores, held in a Player object, as the
     * schedule stores it.
     */
    private static Player result(String home, int homeGoals, String away, int awayGoals) {
        Player match = new Player();
        match.setHomeTeam(home);
        match.setAwayTeam(away);
        match.setHomeScore(homeGoals);
        match.setAwayScore(awayGoals);
        match.setFinished(true);
        return match;
    }

    @Test
    public void standingsRankByPointsThenGoalDifference() {
        // Seeds ranks 1 to 4 with zeroed rows, one per club, before any match is counted.
        String[] clubs = {"甲", "乙", "丙", "丁"};
        for (int i = 0; i < clubs.length; i++) {
            PlayerStats row = new PlayerStats();
            row.reset(clubs[i]);
            SessionData.standings.put(i + 1, row);
        }
        Map<Integer, Player> round = new TreeMap<>();
        round.put(1, result("甲", 1, "乙", 0));
        round.put(2, result("丙", 0, "丁", 3));
        SessionData.schedule.put(1, round);
        // Points the counter at the key the round was stored under.
        SessionData.counter = 1;
        new StandingsUpdater().updateStandings();

        String[] order = new String[4];
        for (int rank = 1; rank <= 4; rank++) {
            order[rank - 1] = ((PlayerStats) SessionData.standings.get(rank)).getTeam();
        }
        // 丁 and 甲 both won; 丁 by more goals. The losers follow by goal difference.
        assertEquals(Arrays.asList("丁", "甲", "乙", "丙"), Arrays.asList(order));
        // Traced: 丁 won 3-0 (3 points, +3), 甲 won 1-0 (3 points, +1), 乙 lost by one (-1), 丙 lost
        // by three (-3).
        PlayerStats first = (PlayerStats) SessionData.standings.get(1);
        assertEquals(3, first.getPoints());
        assertEquals(3, first.getGoalDifference());
        assertEquals(1, first.getWin());
        PlayerStats last = (PlayerStats) SessionData.standings.get(4);
        assertEquals(1, last.getLost());
        assertEquals(-3, last.getGoalDifference());

        // A draw gives each side a point.
        round.put(1, result("甲", 2, "丙", 2));
        // Replaces both matches of round 1 without clearing the table, so the second update adds
        // to the totals: 丁 wins again for 6 points, 甲 draws for 3 + 1 = 4.
        round.put(2, result("乙", 0, "丁", 1));
        new StandingsUpdater().updateStandings();
        assertEquals("丁", ((PlayerStats) SessionData.standings.get(1)).getTeam());
        assertEquals(6, ((PlayerStats) SessionData.standings.get(1)).getPoints());
        assertEquals("甲", ((PlayerStats) SessionData.standings.get(2)).getTeam());
        assertEquals(4, ((PlayerStats) SessionData.standings.get(2)).getPoints());
        assertEquals(1, ((PlayerStats) SessionData.standings.get(2)).getDraw());
    }

    @Test
    public void squadFillsElevenSlotsAndKeepsTheRestOnTheBench() {
        // Loads the players with id 1 from a fresh player.db, which setUp has just deleted.
        FootballDataLoader loader = new FootballDataLoader();
        loader.openDatabase(context, "player.db", "player.db");
        Map players = loader.loadPlayers(1, null);
        SquadSelector selector = new SquadSelector();
        Map<Integer, Competitor> starters = selector.selectSquad(players);
        // Eleven fixed slot numbers; the squad fills exactly these keys.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 4, 6, 7, 10, 13, 15, 19, 21, 23)), starters.keySet());
        // Of two centre backs the stronger takes the left slot.
        assertTrue(starters.get(4).getValue() > starters.get(6).getValue());
        assertEquals("CB", starters.get(4).getNickname());
        assertEquals("CF", starters.get(21).getNickname());
        // The bench holds players not picked, so no substitute may also be a starter.
        Map<Integer, Competitor> substitutes = selector.getSubstitutes();
        assertFalse(substitutes.isEmpty());
        for (Competitor substitute : substitutes.values()) {
            assertFalse(starters.containsValue(substitute));
        }

        // Four keepers, two of them of equal value but not next to each other: one starts and
        // every other one is kept on the bench.
        Map<Integer, Competitor> keepers = new TreeMap<>();
        // Ids 1 and 3 share the top value 7.0 with another keeper between them; each keeper's age
        // is set to its id.
        double[] values = {7.0, 6.0, 7.0, 5.0};
        for (int id = 1; id <= values.length; id++) {
            Competitor keeper = new Competitor();
            keeper.setAge(id);
            keeper.setName("门将" + id);
            keeper.setNickname("GK");
            keeper.setValue(values[id - 1]);
            keepers.put(id, keeper);
        }
        // Only one goalkeeper slot exists, so the other three, including the second 7.0, go to the
        // bench.
        assertEquals(1, selector.selectSquad(keepers).size());
        assertEquals(3, selector.getSubstitutes().size());
    }

    @Test
    public void fixturesPlayEveryClubEachRoundAndMirrorTheFirstLegs() {
        // Four clubs give 3 rounds of 2 matches; the return legs make 6 rounds.
        ArrayList<String> clubs = new ArrayList<>(Arrays.asList("甲", "乙", "丙", "丁"));
        GameState.club = "乙";
        new ScheduleBuilder().buildSchedule(clubs, context);
        assertEquals(6, SessionData.schedule.size());
        for (int round = 1; round <= 3; round++) {
            Map<Integer, Player> first = SessionData.schedule.get(round);
            Map<Integer, Player> second = SessionData.schedule.get(round + 3);
            Set<String> playing = new HashSet<>();
            for (int match = 1; match <= 2; match++) {
                playing.add(first.get(match).getHomeTeam());
                playing.add(first.get(match).getAwayTeam());
                // Round r + 3 replays match m of round r with home and away swapped.
                assertEquals(first.get(match).getHomeTeam(), second.get(match).getAwayTeam());
                assertEquals(first.get(match).getAwayTeam(), second.get(match).getHomeTeam());
            }
            assertEquals(new HashSet<>(clubs), playing);
        }
        // One opponent a round for the player's club, the return legs in the same order.
        assertEquals(6, SessionData.opponents.size());
        assertEquals(SessionData.opponents.subList(0, 3), SessionData.opponents.subList(3, 6));
        // The player's club is never listed as its own opponent.
        assertFalse(SessionData.opponents.contains("乙"));
    }

    @Test
    public void goalsAreCountedOnTheScoreLabelsAndEndTheMove() throws Exception {
        TextView home = new TextView(context);
        TextView away = new TextView(context);
        home.setText("0");
        away.setText("0");
        // Saved so the test can put the shared value back at its end.
        int attack = GameState.attack;
        GameState.attack = 300;
        MatchEvents events = new MatchEvents();
        // keepGoing is private, so reflection sets and reads it.
        Field keepGoing = MatchEvents.class.getDeclaredField("keepGoing");
        keepGoing.setAccessible(true);
        LinearLayout feed = new LinearLayout(context);
        // A goal after a good pass, while the move is going on, ends it.
        keepGoing.setBoolean(events, true);
        events.showShot(context, feed, "甲", 0, 0, home, away, null, 10, true);
        // The goal in the call above has ended the move.
        assertFalse(keepGoing.getBoolean(events));
        // Two more goals, one for each club, bring the labels to 2 and 1.
        events.showShot(context, feed, "甲", 0, 0, home, away, null, 11, true);
        events.showShot(context, feed, "乙", 0, 0, home, away, null, 12, false);
        assertEquals("2", home.getText().toString());
        assertEquals("1", away.getText().toString());

        // Moves are played on the thread that draws the screen, which they must not hold up.
        long start = System.currentTimeMillis();
        // Ten moves in a row must finish inside one second in all.
        for (int i = 0; i < 10; i++) {
            events.runAction(context, feed, "甲", 0, 0, home, away, null, 13, true);
        }
        assertTrue(System.currentTimeMillis() - start < 1000);
        GameState.attack = attack;
    }

    @Test
    public void interviewsAndJoinMessagesKeepTheirLastEffect() {
        GameState.joinedClub = true;
        GameState.playerName = "林涛";
        // Each message builder is checked on entry 29 of the array it returns.
        assertEquals("11", new CareerMessages().pickMessages()[29]);
        assertEquals("1", new JoinMessages().buildMessages(0)[29]);
        // Restores the player name and club flag set above.
        GameReset.resetGame();
    }

    @Test
    public void clubOffersCarryTheirOwnSkillAndTheGoldenBallCanBeLost() {
        GameState.joinedClub = false;
        GameState.playerName = "林涛";
        GameState.startNation = "甲国";
        Map<String, Scout> leagues = new TreeMap<>();
        // One league keyed 甲级, named after the starting nation, so all six clubs belong to it.
        Scout league = new Scout();
        league.setName("甲国");
        league.setClub("甲级");
        leagues.put("甲级", league);
        Map<String, Team> clubs = new TreeMap<>();
        String[] names = {"一队", "二队", "三队", "四队", "五队", "六队"};
        for (int i = 0; i < names.length; i++) {
            // Skills run from 10 to 60 in steps of 10.
            Team club = new Team();
            club.setName(names[i]);
            club.setSkill(10 * (i + 1));
            club.setLeagueId("甲级");
            clubs.put(names[i], club);
        }
        // Not yet at a club, the only event is the offer of four clubs.
        String[] offer = new CareerEvent().buildEvent(context, clubs, leagues);
        // Entries 2 to 5 name the offered clubs and entries 14 to 17 give each one's skill over
        // ten; for example 三队 with skill 30 gives "3".
        for (int k = 0; k < 4; k++) {
            assertEquals(String.valueOf(clubs.get(offer[2 + k]).getSkill() / 10), offer[14 + k]);
        }

        // At a club, in week 5 and with an ability of 93, the only event is the golden ball,
        // won one time in three.
        GameState.ability = 93;
        // Ability 93, two renewal years and month 5 bring the golden ball event up.
        GameState.renewalYears = 2;
        GameDate.setMonth(5);
        Set<String> outcomes = new HashSet<>();
        // Up to 60 tries, stopping once both outcomes have been seen; at a one in three chance of
        // winning, missing either outcome over all 60 tries is close to impossible, since (2/3)^60
        // is about 3 × 10^-11.
        for (int i = 0; i < 60 && outcomes.size() < 2; i++) {
            outcomes.add(new CareerEvent().buildEvent(context, clubs, leagues)[9]);
        }
        assertTrue(outcomes.toString(), outcomes.contains("林涛与金球奖失之交臂！"));
        assertTrue(outcomes.toString(), outcomes.contains("恭喜林涛获得金球奖！"));
        GameReset.resetGame();
    }

    @Test
    public void chanceRollerKeepsToItsBounds() {
        for (int i = 0; i < 1000; i++) {
            // Checked 1000 times: a chance of 0 or below never hits, and a chance of 100 always
            // does.
            assertFalse(ChanceRoller.rollChance(0));
            assertFalse(ChanceRoller.rollChance(-5));
            assertTrue(ChanceRoller.rollChance(100));
        }
        int hits = 0;
        // 10000 rolls at 30 give about 3000 hits with a spread of about 46, so the bounds of 2500
        // and 3500 lie nearly eleven spreads out.
        for (int i = 0; i < 10000; i++) {
            hits += ChanceRoller.rollChance(30) ? 1 : 0;
        }
        assertTrue(hits > 2500 && hits < 3500);
    }
}
