/*
 * Drives a new career through the real screens under Robolectric, from the profile form to the
 * contract, and checks at each step both what the screen shows and what lands in the static
 * GameState and SessionData. Each step is reached through Screens.next, which builds whichever
 * activity the previous one started, so the tests follow the app's own start order. Several checks
 * read the app's copies of event.db and OD.db directly, to work out expected values apart from the
 * screens. One test edits event.db, so every test starts by deleting those copies.
 */
package lanvovan.footballerlife.Activity;

import static lanvovan.footballerlife.Activity.Screens.idle;
import static lanvovan.footballerlife.Activity.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.database.DatabaseManager;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.SessionData;

/** Jobs 2 to 6: profile, difficulty, childhood, club and contract, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class NewCareerTest {

    @Before
    public void setUp() {
        // Deleting the database copies makes the app copy them again, so the rows edited by
        // childhoodEventWhoseRollFailsShowsItsFailure do not reach later tests.
        Screens.freshData();
    }

    /**
     * Fills only the name and confirms, so nationality and league keep their defaults; returns the
     * difficulty screen that the profile started.
     */
    private static ChooseDifficultyActivity difficultyFor(String name) {
        ProfileActivity profile = Screens.profile();
        ((EditText) profile.findViewById(R.id.input_name)).setText(name);
        profile.findViewById(R.id.next).performClick();
        return next(profile, ChooseDifficultyActivity.class);
    }

    @Test
    public void profileRefusesAnEmptyNameAndPassesTheChoicesOn() {
        ProfileActivity profile = Screens.profile();
        profile.findViewById(R.id.next).performClick();
        // An empty name must only raise the toast: no activity may be started.
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(profile).getNextStartedActivity());

        Spinner nation = profile.findViewById(R.id.input_nation);
        // Before any selection GameState already holds the spinner's default nationality.
        assertEquals("中国", GameState.nationality);
        nation.setSelection(profile.nationList.indexOf("比利时"));
        Spinner league = profile.findViewById(R.id.start_nation_spinner);
        // The league spinner's position 2 must reach GameState.startNation as entry 2 of
        // leagueList.
        league.setSelection(2);
        // Spinner selection callbacks run through the main looper, so idle makes them run before
        // the choices are read.
        idle();
        ((EditText) profile.findViewById(R.id.input_name)).setText("李雷");
        profile.findViewById(R.id.next).performClick();
        next(profile, ChooseDifficultyActivity.class);
        assertEquals("李雷", GameState.playerName);
        assertEquals("比利时", GameState.nationality);
        assertEquals(profile.leagueList.get(2), GameState.startNation);
    }

    @Test
    public void eachDifficultyOpensTheChildhoodWithItsChoice() {
        ChooseDifficultyActivity difficulty = difficultyFor("韩梅梅");
        difficulty.findViewById(R.id.easy).performClick();
        // Easy passes choice 1 and difficult passes choice 2; the fallback 0 given to getIntExtra
        // makes a missing extra fail the check.
        assertEquals(1, next(difficulty, ChildhoodExperienceActivity.class).getIntent().getIntExtra("choice", 0));
        difficulty.findViewById(R.id.difficult).performClick();
        // The same difficulty screen is used for both clicks; each call to next takes the newest
        // started intent, so the second click is checked by itself.
        assertEquals(2, next(difficulty, ChildhoodExperienceActivity.class).getIntent().getIntExtra("choice", 0));
    }

    /**
     * Parses a numeric label; text that is not a number throws NumberFormatException and fails the
     * test.
     */
    private static int shown(TextView view) {
        return Integer.parseInt(view.getText().toString());
    }

    @Test
    public void childhoodTakesSixAnswersFromTwelveToEighteen() {
        ChooseDifficultyActivity difficulty = difficultyFor("张伟");
        difficulty.findViewById(R.id.easy).performClick();
        ChildhoodExperienceActivity childhood = next(difficulty, ChildhoodExperienceActivity.class);
        assertEquals("12", childhood.ageView.getText().toString());

        // The first event's option D is "/": a click on it changes nothing.
        assertEquals("/", childhood.optionDButton.getText().toString());
        // The shoot value is noted before the click so that an option shown as "/" is proved to
        // change neither the age nor the attributes.
        int shoot = shown(childhood.shootView);
        childhood.optionDButton.performClick();
        assertEquals("12", childhood.ageView.getText().toString());
        assertEquals(shoot, shown(childhood.shootView));

        // Opens the app's own copy of event.db to read the option A effects of whichever event is
        // on screen at that moment.
        SQLiteDatabase events = SQLiteDatabase.openOrCreateDatabase(DatabaseManager.dbPath + "/event.db", null);
        // Six option A answers take the age from 12 to 18. Before each click the expected value is
        // the shown value plus the current event's A column: a shown shoot of 10 with shootA 2
        // must read 12 afterwards.
        for (int age = 13; age <= 18; age++) {
            Cursor row = events.rawQuery("select moneyA, potentialA, shootA, passA, defenseA from childhoodEvent where id=?",
                    new String[]{childhood.currentEvent.getName()});
            assertTrue(row.moveToFirst());
            int money = shown(childhood.moneyView) + row.getInt(0);
            int potential = shown(childhood.potentialView) + row.getInt(1);
            shoot = shown(childhood.shootView) + row.getInt(2);
            int pass = shown(childhood.passView) + row.getInt(3);
            int defense = shown(childhood.defenseView) + row.getInt(4);
            row.close();
            childhood.optionAButton.performClick();
            assertEquals(String.valueOf(age), childhood.ageView.getText().toString());
            assertEquals(money, shown(childhood.moneyView));
            assertEquals(potential, shown(childhood.potentialView));
            assertEquals(shoot, shown(childhood.shootView));
            assertEquals(pass, shown(childhood.passView));
            assertEquals(defense, shown(childhood.defenseView));
        }
        events.close();
        // The last value on screen must also be what GameState holds, so screen and model agree at
        // 18.
        assertEquals(shoot, GameState.shootAttribute);

        // At 18 the options give way to the debut position and a confirm button.
        assertEquals(3, childhood.optionLayout.getChildCount());
        // Child 1 is the position spinner and child 2 the confirm button.
        Spinner position = (Spinner) childhood.optionLayout.getChildAt(1);
        position.setSelection(1);
        idle();
        // Spinner position 1 is stored in GameState as position code 21.
        assertEquals(21, GameState.position);
        childhood.optionLayout.getChildAt(2).performClick();
        next(childhood, ChooseTeamActivity.class);
    }

    @Test
    public void childhoodEventWhoseRollFailsShowsItsFailure() {
        ChooseDifficultyActivity difficulty = difficultyFor("赵强");
        difficulty.findViewById(R.id.easy).performClick();
        ChildhoodExperienceActivity childhood = next(difficulty, ChildhoodExperienceActivity.class);
        // Only event 2 can be drawn next, and its roll always fails.
        SQLiteDatabase events = SQLiteDatabase.openOrCreateDatabase(DatabaseManager.dbPath + "/event.db", null);
        // With every other weight at 0 the next draw can only be event 2, and odds 0 makes its
        // roll fail. The app then shows the row with id 2F, which is inserted here with its own
        // title and options.
        events.execSQL("update childhoodEvent set weight=0 where id<>?", new Object[]{"2"});
        events.execSQL("update childhoodEvent set odds=0 where id=?", new Object[]{"2"});
        events.execSQL("insert into childhoodEvent(id, title, optionA, optionB, optionC, optionD) values(?, ?, ?, ?, ?, ?)",
                new Object[]{"2F", "比赛因大雨取消了。", "回家", "/", "/", "/"});
        events.close();
        // Answering the first event draws the next one from the edited table.
        childhood.optionAButton.performClick();
        assertEquals("比赛因大雨取消了。", childhood.titleView.getText().toString());
        assertEquals("回家", childhood.optionAButton.getText().toString());
    }

    /**
     * Grows the player to 18 with option A answers, confirms the default position and returns the
     * club screen.
     */
    private static ChooseTeamActivity chooseTeam() {
        ChooseDifficultyActivity difficulty = difficultyFor("王芳");
        difficulty.findViewById(R.id.easy).performClick();
        ChildhoodExperienceActivity childhood = Screens.growUp(next(difficulty, ChildhoodExperienceActivity.class));
        childhood.optionLayout.getChildAt(2).performClick();
        return next(childhood, ChooseTeamActivity.class);
    }

    @Test
    public void clubPickJoinsTheLeagueAndOpensTheContract() {
        ChooseTeamActivity team = chooseTeam();
        SQLiteDatabase od = SQLiteDatabase.openOrCreateDatabase(DatabaseManager.dbPath + "/OD.db", null);
        Set<String> offered = new HashSet<>();
        String league = null;
        // Each of the four offered clubs must belong to a league of GameState.startNation. league
        // keeps the league_id of the last club, and that id is then used to count the league's
        // clubs.
        for (TextView view : new TextView[]{team.team1View, team.team2View, team.team3View, team.team4View}) {
            offered.add(view.getText().toString());
            Cursor row = od.rawQuery("select l.country_id, t.league_id from teams t join leagues l on l.league_id = t.league_id"
                    + " where t.name=?", new String[]{view.getText().toString()});
            assertTrue(row.moveToFirst());
            assertEquals(GameState.startNation, row.getString(0));
            league = row.getString(1);
            row.close();
        }
        // Four distinct names mean no club is offered twice.
        assertEquals(4, offered.size());
        Cursor count = od.rawQuery("select count(*) from teams where league_id=?", new String[]{league});
        count.moveToFirst();
        int clubs = count.getInt(0);
        count.close();
        od.close();

        // A pick made again, after coming back to this screen, replaces the first one.
        team.choice1Layout.performClick();
        next(team, NegotiationActivity.class);
        team.choice3Layout.performClick();
        assertEquals(team.team3View.getText().toString(), GameState.club);
        assertEquals(league, GameState.league);
        // standings holds one row per club of the league.
        assertEquals(clubs, SessionData.standings.size());
        // A double round-robin: every club plays once in every round.
        assertEquals(2 * (clubs - 1), SessionData.schedule.size());
        assertEquals(clubs / 2, SessionData.schedule.get(1).size());
        NegotiationActivity contract = next(team, NegotiationActivity.class);
        assertEquals(GameState.club, ((TextView) contract.findViewById(R.id.team_name)).getText().toString());
    }

    @Test
    public void contractConfirmStoresSalaryAndLengthAndBackSkipsIt() {
        ChooseTeamActivity team = chooseTeam();
        // Fixed form and reputation make the salary offer a known number.
        GameState.form = 60;
        GameState.reputation = 30;
        team.choice1Layout.performClick();
        NegotiationActivity contract = next(team, NegotiationActivity.class);
        // At 18 (rate 0.6): 60 / 1.2 * 0.6 * 50 / 6 * 30 / 60, partial periods counted in part.
        assertEquals(125.0, contract.offeredSalary, 1e-9);
        // At 18 the preselected length is 6: confirming without a pick stores it.
        assertEquals("6", ((TextView) contract.contractLengthSpinner.getSelectedView()).getText().toString());
        Screens.click(contract, "确认");
        // The contract length is stored as the age of GameState.budget.
        assertEquals(6, GameState.budget.getAge());
        next(contract, MainGame.class);

        // Salary option 3 is stored as 1.2 times the offer, 125 * 1.2 = 150, and length option 2
        // is stored as 4.
        contract.contractSalarySpinner.setSelection(3);
        contract.contractLengthSpinner.setSelection(2);
        idle();
        Screens.click(contract, "确认");
        assertEquals(contract.offeredSalary * 1.2, GameState.budget.getValue(), 1e-9);
        assertTrue(GameState.budget.getValue() > 0);
        assertEquals(4, GameState.budget.getAge());
        next(contract, MainGame.class);

        // 返回 also starts MainGame, so leaving the contract screen this way skips the negotiation.
        Screens.click(contract, "返回");
        next(contract, MainGame.class);
    }
}
