/*
 * Starts each test from a career created through every screen, with the first offered club and the
 * default contract. It then works the career screen and the screens it opens: weekly events and
 * interviews after the season, a live match run on its own worker thread, skipped rounds, the
 * league tables, mail, achievements, the character page, save and load, and retirement into a
 * second career. Tests read and write activity fields and the static GameState and SessionData,
 * both to set up cases and to work out expected values. Clicks that post work to the main looper
 * are followed by idle, so that work has run before anything is checked.
 */
package lanvovan.footballerlife.Activity;

import static lanvovan.footballerlife.Activity.Screens.click;
import static lanvovan.footballerlife.Activity.Screens.idle;
import static lanvovan.footballerlife.Activity.Screens.next;
import static lanvovan.footballerlife.Activity.Screens.played;
import static lanvovan.footballerlife.Activity.Screens.standing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.model.GameDate;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.Player;
import lanvovan.footballerlife.model.PlayerStats;
import lanvovan.footballerlife.model.SessionData;

/** Jobs 7 to 18: the career screen and everything it offers, from a career begun at the start. */
@RunWith(RobolectricTestRunner.class)
public class SeasonTest {
    /**
     * Rebuilt in setUp; tests that step through screens reassign it to the newest MainGame.
     */
    MainGame game;

    @Before
    public void setUp() {
        Screens.freshData();
        // A career at week 1 of 2018 at the first offered club, with the contract confirmed on its
        // defaults.
        game = Screens.newCareer(Screens.profile(), "林涛");
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String lastMessage(LinearLayout layout) {
        // The newest message is the last child, and each message row keeps its text in a
        // messageText view.
        return text((TextView) layout.getChildAt(layout.getChildCount() - 1).findViewById(R.id.messageText));
    }

    @Test
    public void careerScreenShowsPlayerWeekAndNextFixture() {
        assertEquals("林涛", text(game.nameView));
        assertEquals("2018年1周", text(game.timeView));
        assertTrue(text(game.statusView).contains(GameState.club));
        assertTrue(text(game.matchInfoView).contains("VS"));
        assertTrue(text(game.matchInfoView).contains(GameState.club));
        assertEquals("进入比赛", text(game.careerStartButton));
    }

    /** Answers this week's event with the given option (0: none ticked); returns the dialog shown. */
    private AlertDialog nextWeek(int option) {
        game.careerStartButton.performClick();
        idle();
        // Weekly events use the support AlertDialog, found through ShadowDialog; interviews use
        // the platform AlertDialog, found through ShadowAlertDialog instead.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int[] buttons = {R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};
        // With option 0 the radio group stays as shown.
        if (option > 0) {
            dialog.findViewById(buttons[option - 1]).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void nextWeekAsksAChoiceAndTellsItsOutcome() {
        // Weekly events come only once the season has no match left, when the button reads 下一周.
        game = Screens.playSeason(game);
        assertEquals("下一周", text(game.careerStartButton));
        int week = GameDate.getMonth();
        // With ability fixed at 50, the event drawn and its effect are known: the first answer
        // leaves 61 and the next leaves 71. GameDate.getMonth supplies the week number in
        // timeView, so the label must move on by one.
        GameState.ability = 50;
        int messages = game.messageLinear.getChildCount();
        // Confirmed with no option ticked, the week takes the first, which starts checked.
        AlertDialog dialog = nextWeek(0);
        assertEquals("你好几场比赛没进大名单了，你想怎么做？", text((TextView) dialog.findViewById(R.id.event_textView)));
        assertEquals(messages + 1, game.messageLinear.getChildCount());
        assertTrue(lastMessage(game.messageLinear).endsWith("主教练向你解释了原因，并说你表现好会让你上场的"));
        assertEquals(61, (int) GameState.ability);
        assertEquals("2018年" + (week + 1) + "周", text(game.timeView));
        nextWeek(2);
        assertTrue(lastMessage(game.messageLinear).endsWith("你整个赛季都没进大名单"));
        assertEquals(71, (int) GameState.ability);
        assertEquals("下一周", text(game.careerStartButton));
    }

    /** Plays weeks until an interview is asked for. */
    private android.app.AlertDialog nextInterview() {
        // Each week resets ability to 50 and answers option 1. A platform dialog newer than the
        // one before means an interview was asked, and the 40-week bound makes a missing interview
        // fail instead of looping.
        for (int week = 0; week < 40; week++) {
            GameState.ability = 50;
            android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            nextWeek(1);
            android.app.AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest != before) {
                return latest;
            }
        }
        throw new AssertionError("no interview in 40 weeks");
    }

    @Test
    public void interviewCanBeDeclinedOrAccepted() {
        game = Screens.playSeason(game);
        android.app.AlertDialog interview = nextInterview();
        int messages = game.messageLinear.getChildCount();
        // Declining closes the dialog, opens no other dialog and adds no message.
        interview.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(interview.isShowing());
        assertSame(interview, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(messages, game.messageLinear.getChildCount());

        interview = nextInterview();
        messages = game.messageLinear.getChildCount();
        // Accepting opens a separate question dialog, and its option 2 yields the message that the
        // player thinks the club ignores him.
        interview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        android.app.AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(interview, question);
        assertEquals("你认为在训练中你得到教练的重视了吗？", text((TextView) question.findViewById(R.id.event_textView)));
        question.findViewById(R.id.radioButton2).performClick();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(messages + 1, game.messageLinear.getChildCount());
        assertTrue(lastMessage(game.messageLinear).endsWith("林涛认为" + GameState.club + "忽视了他"));
    }

    private static String lastEvent(MatchActivity match) {
        // Match events are appended, so the last child is the newest line.
        return text((TextView) match.eventLayout.getChildAt(match.eventLayout.getChildCount() - 1));
    }

    /** One decision in the player's window; checks what it shows and whether the window ends. */
    private static void decide(MatchActivity match, String decision) {
        // The count from before the click marks where the decision's first line will be, so that
        // line is checked even if more lines follow it.
        int events = match.eventLayout.getChildCount();
        switch (decision) {
            case "suggestion":
                // The number of suggested actions equals actionCatalog.rate of the current
                // fitness.
                assertEquals(match.actionCatalog.rate(GameState.fitness), match.behaviorLayout.getChildCount());
                match.behaviorLayout.getChildAt(0).performClick();
                assertTrue(text((TextView) match.eventLayout.getChildAt(events)).endsWith("林涛分球"));
                // A suggestion or a shot ends the window, which leaves the shoot button disabled.
                assertFalse(match.shootButton.isEnabled());
                break;
            case "shoot":
                match.shootButton.performClick();
                assertTrue(text((TextView) match.eventLayout.getChildAt(events)).endsWith("林涛一脚势大力沉的射门！"));
                assertFalse(match.shootButton.isEnabled());
                break;
            case "cross":
                match.crossButton.performClick();
                // A successful dribble keeps the window open with a new set of suggestions; a lost
                // ball empties the suggestions and ends it.
                if (match.shootButton.isEnabled()) {
                    assertEquals("林涛精彩的盘带！", lastEvent(match));
                    assertEquals(match.actionCatalog.rate(GameState.fitness), match.behaviorLayout.getChildCount());
                } else {
                    assertEquals("林涛带球被断！", lastEvent(match));
                    assertEquals(0, match.behaviorLayout.getChildCount());
                }
                break;
            default:
                // Looking around costs at least 2 of the ticker's remaining count. The line shown
                // then depends on whether the window is still open.
                int remaining = match.ticker.getRemaining();
                match.visionButton.performClick();
                assertTrue(match.ticker.getRemaining() <= remaining - 2);
                assertEquals(match.shootButton.isEnabled() ? "林涛观察周围形势" : "林涛被断！", lastEvent(match));
                break;
        }
    }

    @Test
    public void liveMatchIsPlayedToTheEndAndReachesTheStandings() throws Exception {
        // Live, with the player's club at home.
        while (!homeFixture()) {
            game = Screens.skipRound(game);
        }
        PlayerStats before = standing(GameState.club);
        int playedBefore = played(before);
        int differenceBefore = before.getGoalDifference();
        int pointsBefore = before.getPoints();
        MatchActivity match = Screens.enterMatch(game);
        assertTrue(match.userIsHome);
        assertEquals(11, match.homePlayerLayout.getChildCount());
        List<String> lineup = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // Each lineup row keeps the player's name in its child at index 1.
            TextView name = (TextView) ((LinearLayout) match.homePlayerLayout.getChildAt(i)).getChildAt(1);
            assertFalse(text(name).isEmpty());
            lineup.add(text(name));
        }
        // The debut position picked at 18 puts the player into the lineup.
        assertTrue(lineup.toString(), lineup.contains(GameState.playerName));
        // Both positive settings give a vitality drain of 8 and both passive settings give 4.
        match.runPositiveButton.performClick();
        match.tacklePositiveButton.performClick();
        assertEquals(8, match.vitalityDecrement);
        match.runPassiveButton.performClick();
        match.tacklePassiveButton.performClick();
        assertEquals(4, match.vitalityDecrement);

        // The first click starts play and the label then offers 暂停; the clicks after it switch
        // between 恢复 and 暂停.
        match.switchButton.performClick();
        assertEquals("暂停", text(match.switchButton));
        match.switchButton.performClick();
        assertEquals("恢复", text(match.switchButton));
        match.switchButton.performClick();
        assertEquals("暂停", text(match.switchButton));

        // Four decisions, each used once and in this order, so every branch of decide runs in the
        // same match.
        List<String> decisions = new ArrayList<>(Arrays.asList("suggestion", "cross", "vision", "shoot"));
        boolean halfTime = false;
        // At most five minutes of wall time, polled every 20 ms, while the worker thread plays the
        // minutes.
        long deadline = System.currentTimeMillis() + 300_000;
        while (!"离开比赛".equals(text(match.switchButton))) {
            assertTrue("the match did not end in time", System.currentTimeMillis() < deadline);
            idle();
            // Half time shows 开始下半场, and clicking it restarts play.
            if ("开始下半场".equals(text(match.switchButton))) {
                halfTime = true;
                match.switchButton.performClick();
                assertEquals("暂停", text(match.switchButton));
            } else if (match.behaviorLayout.getChildCount() > 0) {
                // A decision window is open: decide, or once every decision is made, let the
                // countdown end it.
                if (!decisions.isEmpty() && match.matchMinute < 80) {
                    decide(match, decisions.remove(0));
                } else {
                    // A remaining count of 0 makes the handler end the window on the next tick.
                    match.ticker.setRemaining(0);
                }
            } else if (decisions.isEmpty()) {
                // Every decision is made: move the clock on to the next whistle.
                if (!halfTime && match.matchMinute < 40) {
                    // Moving matchMinute to 40 or 85 shortens the wait for the half-time and
                    // full-time whistles.
                    match.matchMinute = 40;
                } else if (halfTime && match.matchMinute < 85) {
                    match.matchMinute = 85;
                }
            }
            Thread.sleep(20);
        }
        // Both halves were reached and all four decisions were used.
        assertTrue(halfTime);
        assertTrue(decisions.isEmpty());
        // The runner has usually started minute 90 before the whistle is handled, so a window
        // may open after it; where none did, one is sent as the runner sends it.
        Thread.sleep(800);
        idle();
        if (match.behaviorLayout.getChildCount() == 0) {
            runner(match).sendEmptyMessage(0);
            idle();
        }
        // Answering it must not undo full time.
        decide(match, "shoot");
        Thread.sleep(800);
        idle();
        assertEquals("离开比赛", text(match.switchButton));
        // A progress below 1000 shows that vitality was spent during the match.
        assertTrue(match.vitalityBar.getProgress() < 1000);
        int home = Integer.parseInt(text(match.homeScoreView));
        int away = Integer.parseInt(text(match.awayScoreView));

        match.switchButton.performClick();
        SummarizeActivity summary = next(match, SummarizeActivity.class);
        assertEquals(String.valueOf(home), text(summary.homeScoreView));
        assertEquals(String.valueOf(away), text(summary.awayScoreView));
        click(summary, "返回");
        next(summary, MainGame.class);
        PlayerStats own = standing(GameState.club);
        // The club played one more match. Since it was at home, the goal difference moves by home
        // minus away, and the points rise by 3, 1 or 0 from the home side's view.
        assertEquals(playedBefore + 1, played(own));
        assertEquals(differenceBefore + home - away, own.getGoalDifference());
        assertEquals(pointsBefore + (home > away ? 3 : home == away ? 1 : 0), own.getPoints());
    }

    private static boolean homeFixture() {
        // SessionData.counter + 1 is taken as the round about to be played.
        for (Player pairing : SessionData.schedule.get(SessionData.counter + 1).values()) {
            if (pairing.getHomeTeam().equals(GameState.club)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void skippedMatchSimulatesTheRoundIntoTheStandings() {
        MatchActivity match = Screens.enterMatch(game);
        match.findViewById(R.id.match_skip).performClick();
        SummarizeActivity summary = next(match, SummarizeActivity.class);
        Map<Integer, Player> round = SessionData.schedule.get(1);
        // roundIndex keys the player's own pairing within the round.
        Player own = round.get(match.roundIndex);
        assertEquals(own.getHomeTeam(), text(summary.homeTeamView));
        assertEquals(String.valueOf(own.getHomeScore()), text(summary.homeScoreView));
        assertEquals(String.valueOf(own.getAwayScore()), text(summary.awayScoreView));
        click(summary, "返回");
        next(summary, MainGame.class);

        int points = 0;
        for (Player pairing : round.values()) {
            assertTrue(pairing.isFinished());
            // A draw gives 1 point to each side, 2 in all, and a win gives 3 to one side: 10
            // pairings with 2 draws total 8 * 3 + 2 * 2 = 28.
            points += pairing.getHomeScore() == pairing.getAwayScore() ? 2 : 3;
        }
        int total = 0;
        // standings is keyed by rank from 1, each club has played once, and points never rise from
        // one rank to the next.
        for (int rank = 1; rank <= SessionData.standings.size(); rank++) {
            PlayerStats row = (PlayerStats) SessionData.standings.get(rank);
            assertEquals(1, played(row));
            total += row.getPoints();
            if (rank > 1) {
                assertTrue(((PlayerStats) SessionData.standings.get(rank - 1)).getPoints() >= row.getPoints());
            }
        }
        assertEquals(points, total);
    }

    /**
     * Reads the eventHandler field by reflection so a test can post the runner's messages itself.
     */
    private static Handler runner(MatchActivity match) throws Exception {
        Field handler = MatchActivity.class.getDeclaredField("eventHandler");
        handler.setAccessible(true);
        return (Handler) handler.get(match);
    }

    @Test
    public void aTiredPlayerIsSubstitutedOnce() throws Exception {
        MatchActivity match = Screens.enterMatch(game);
        // At 6 per message, 7 messages already drain 40. The other 23 show that further minutes do
        // not log a second substitution.
        match.vitalityBar.setProgress(40);
        // Each minute's message drains vitality by 6, as the runner sends them.
        for (int i = 0; i < 30; i++) {
            runner(match).sendEmptyMessage(-1);
        }
        idle();
        int substituted = 0;
        for (int i = 0; i < match.eventLayout.getChildCount(); i++) {
            substituted += text((TextView) match.eventLayout.getChildAt(i)).equals("林涛被替换下场") ? 1 : 0;
        }
        assertEquals(1, substituted);
        // After the substitution the player is no longer on the field.
        assertFalse(match.characterOnField);
    }

    @Test
    public void aCareerScreenLeftBehindFollowsTheWeekAndHasNoFixturesOutsideALeague() {
        MainGame first = game;
        // playSeason works on newer MainGame instances and leaves first behind them.
        Screens.playSeason(game);
        // Back on the first career screen, once every match is played.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming first makes it show the week the season reached, so its button must
        // read 下一周.
        host.callActivityOnPause(first);
        host.callActivityOnResume(first);
        assertEquals("下一周", text(first.careerStartButton));

        // A new career begun from the start is in no league until it picks a club.
        ProfileActivity profile = Screens.profile();
        ((EditText) profile.findViewById(R.id.input_name)).setText("周杰");
        // Only the profile of the new career is confirmed; the league screen is then opened from
        // the old career screen.
        profile.findViewById(R.id.next).performClick();
        click(first, "联赛");
        LeagueActivity league = next(first, LeagueActivity.class);
        league.scheduleButton.performClick();
        idle();
        assertEquals(0, league.rankLayout.getChildCount());
    }

    private LeagueActivity openLeague() {
        click(game, "联赛");
        return next(game, LeagueActivity.class);
    }

    @Test
    public void leagueShowsStandingsRankingAndFixturesWithResults() {
        // One skipped round gives the standings and results real values.
        game = Screens.skipRound(game);
        LeagueActivity league = openLeague();
        int clubs = SessionData.standings.size();
        assertEquals(clubs, league.rankLayout.getChildCount());
        assertEquals(((PlayerStats) SessionData.standings.get(1)).getTeam(),
                text((TextView) league.rankLayout.getChildAt(0).findViewById(R.id.team)));
        // The ranking button redraws one row per club, and the last row shows the points of the
        // bottom rank.
        league.findViewById(R.id.ranking).performClick();
        assertEquals(clubs, league.rankLayout.getChildCount());
        assertEquals(String.valueOf(((PlayerStats) SessionData.standings.get(clubs)).getPoints()),
                text((TextView) league.rankLayout.getChildAt(clubs - 1).findViewById(R.id.points)));

        league.scheduleButton.performClick();
        idle();
        Spinner rounds = league.findViewById(R.id.roundsSpinner);
        assertEquals(SessionData.schedule.size(), rounds.getCount());
        // Spinner positions start at 0 for round 1, so after one played round it opens on position
        // 1, the next round.
        assertEquals(1, rounds.getSelectedItemPosition());
        rounds.setSelection(0);
        idle();
        LinearLayout fixtures = league.findViewById(R.id.scheduleLayout);
        Map<Integer, Player> first = SessionData.schedule.get(1);
        assertEquals(first.size(), fixtures.getChildCount());
        for (int i = 0; i < first.size(); i++) {
            // Pairings are keyed from 1 within a round, and each row shows the pairing's score as
            // "home : away".
            Player pairing = first.get(i + 1);
            assertEquals(pairing.getHomeScore() + " : " + pairing.getAwayScore(),
                    text((TextView) fixtures.getChildAt(i).findViewById(R.id.vs)));
        }
        league.infoButton.performClick();
        // The info button only shows a toast.
        assertEquals("此功能尚未做完！", ShadowToast.getTextOfLatestToast());
        click(league, "返回");
        next(league, MainGame.class);
    }

    @Test
    public void leagueFixturesShowTheLastRoundAfterTheSeason() {
        game = Screens.playSeason(game);
        // Once no fixture is left, the match info shows 无.
        assertEquals("无", text(game.matchInfoView));
        LeagueActivity league = openLeague();
        league.scheduleButton.performClick();
        idle();
        Spinner rounds = league.findViewById(R.id.roundsSpinner);
        // After the season the spinner opens on the last round.
        assertEquals(SessionData.schedule.size() - 1, rounds.getSelectedItemPosition());
        LinearLayout fixtures = league.findViewById(R.id.scheduleLayout);
        Map<Integer, Player> last = SessionData.schedule.get(SessionData.schedule.size());
        assertEquals(last.size(), fixtures.getChildCount());
        Player pairing = last.get(1);
        assertEquals(pairing.getHomeScore() + " : " + pairing.getAwayScore(),
                text((TextView) fixtures.getChildAt(0).findViewById(R.id.vs)));
        for (Object row : SessionData.standings.values()) {
            // Every club played in every round.
            assertEquals(SessionData.schedule.size(), played((PlayerStats) row));
        }
    }

    @Test
    public void mailListsTheMessagesNewestFirst() {
        // Mails are keyed by arrival order; the screen lists the highest key first, with date and
        // text joined by a newline.
        SessionData.mails.put(1, new String[]{"第1周", "欢迎加入球队"});
        SessionData.mails.put(2, new String[]{"第2周", "明天训练"});
        click(game, "邮件");
        MailActivity mail = next(game, MailActivity.class);
        assertEquals(2, mail.briefMessageLayout.getChildCount());
        assertEquals("第2周\n明天训练", text((TextView) mail.briefMessageLayout.getChildAt(0)));
        assertEquals("第1周\n欢迎加入球队", text((TextView) mail.briefMessageLayout.getChildAt(1)));
    }

    @Test
    public void trainingOpensItsScreen() {
        game.findViewById(R.id.training).performClick();
        next(game, TrainingActivity.class);
    }

    @Test
    public void shopOpensItsScreen() {
        game.findViewById(R.id.shop).performClick();
        next(game, ShopActivity.class);
    }

    @Test
    public void achievementsShowWhatIsReached() {
        game.findViewById(R.id.achievement).performClick();
        Achievement_hall hall = next(game, Achievement_hall.class);
        // Four rows: joining a club is already reached at this point and becoming captain is not.
        assertEquals(4, hall.achievementLayout.getChildCount());
        assertEquals("加入一家俱乐部  已达成", text((TextView) hall.achievementLayout.getChildAt(0)));
        assertEquals("成为队长  未达成", text((TextView) hall.achievementLayout.getChildAt(1)));
    }

    @Test
    public void characterShowsProfileAndAttributes() {
        click(game, "角色");
        String shown = text(next(game, CharacterActivity.class).characterView);
        assertTrue(shown.contains("姓名:林涛"));
        assertTrue(shown.contains("国籍:" + GameState.nationality));
        assertTrue(shown.contains("俱乐部:" + GameState.club));
        assertTrue(shown.contains("射门:" + GameState.shootAttribute));
    }

    /**
     * A 360dp by 640dp screen sets the width the load button has to fit in.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void saveThenLoadRestoresTheCareer() {
        game = Screens.skipRound(game);
        click(game, "保存");
        assertTrue(GameState.saved);
        String club = GameState.club;
        String league = GameState.league;
        // A copy, because the static map is replaced below.
        Map<Integer, PlayerStats> standings = new TreeMap<>(SessionData.standings);

        int position = GameState.position;
        // Each field the load must restore is overwritten, so the checks below can only pass
        // through the load.
        GameState.position = 0;
        GameState.playerName = "别人";
        GameState.club = "无";
        GameState.league = "无";
        SessionData.standings = new TreeMap();
        // The load button lies inside the screen's width, wide enough to show its label.
        Button load = game.findViewById(R.id.load);
        int[] at = new int[2];
        load.getLocationOnScreen(at);
        assertTrue(at[0] + load.getWidth() <= game.getResources().getDisplayMetrics().widthPixels);
        assertTrue(load.getWidth() >= load.getTotalPaddingLeft() + load.getPaint().measureText("读取") + load.getTotalPaddingRight());
        // The checks follow the click without idle, so the load is expected to finish inside the
        // click.
        load.performClick();
        assertEquals("林涛", GameState.playerName);
        assertEquals(position, GameState.position);
        assertEquals("林涛", text(game.nameView));
        assertEquals(club, GameState.club);
        assertEquals(league, GameState.league);
        assertEquals(standings.size(), SessionData.standings.size());
        // Rows are compared rank by rank through their values.
        for (int rank = 1; rank <= standings.size(); rank++) {
            PlayerStats saved = standings.get(rank);
            PlayerStats loaded = (PlayerStats) SessionData.standings.get(rank);
            assertEquals(saved.getTeam(), loaded.getTeam());
            assertEquals(saved.getPoints(), loaded.getPoints());
            assertEquals(saved.getGoalDifference(), loaded.getGoalDifference());
            assertEquals(played(saved), played(loaded));
        }
    }

    @Test
    public void retirementLeadsBackToTheStartAndASecondCareerReachesItsFirstMatch() {
        game = Screens.playSeason(game);
        // No career event fits an ability of exactly 80, so the week brings retirement.
        GameState.ability = 80;
        AlertDialog event = nextWeek(1);
        assertTrue(text((TextView) event.findViewById(R.id.event_textView)).endsWith("只能先退役了……"));
        // After the retirement event the next click opens the end dialog instead of another week.
        game.careerStartButton.performClick();
        idle();
        AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(event, end);
        // Confirming the end dialog starts MainActivity.
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity main = next(game, MainActivity.class);

        click(main, "新的生涯");
        game = Screens.newCareer(next(main, ProfileActivity.class), "周杰");
        // The second career starts again at week 1 of 2018, so the first career's date is not
        // carried over.
        assertEquals("2018年1周", text(game.timeView));
        MatchActivity match = Screens.enterMatch(game);
        // The player's club may be either the home side or the away side.
        assertTrue(GameState.club.equals(text(match.homeTeamView)) || GameState.club.equals(text(match.awayTeamView)));
        assertNotNull(match.findViewById(R.id.match_switch));
    }
}
