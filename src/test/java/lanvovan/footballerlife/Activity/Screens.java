package lanvovan.footballerlife.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.database.DatabaseManager;
import lanvovan.footballerlife.model.PlayerStats;
import lanvovan.footballerlife.model.SessionData;

/** Walks the app's screens the way it joins them. */
final class Screens {
    private Screens() {
    }

    /** The game copies a database only when its copy is absent, and copies outlive a run. */
    static void freshData() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String name : new String[]{"OD.db", "event.db", "player.db"}) {
            new File(DatabaseManager.dbPath, name).delete();
            new File(DatabaseManager.dbPath, name + "-journal").delete();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that {@code from} started, checking that it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " was not started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the button that shows {@code text}, as a person would. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals("buttons showing " + text, 1, found.size());
        found.get(0).performClick();
    }

    static ProfileActivity profile() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idle();
        return profile;
    }

    /** Childhood (always option A) at the given start. */
    static ChildhoodExperienceActivity growUp(ChildhoodExperienceActivity childhood) {
        while (!"18".equals(childhood.ageView.getText().toString())) {
            childhood.optionAButton.performClick();
        }
        return childhood;
    }

    /** A new career from the profile screen to the career screen, with the first club offered. */
    static MainGame newCareer(ProfileActivity profile, String name) {
        ((EditText) profile.findViewById(R.id.input_name)).setText(name);
        profile.findViewById(R.id.next).performClick();
        ChooseDifficultyActivity difficulty = next(profile, ChooseDifficultyActivity.class);
        difficulty.findViewById(R.id.easy).performClick();
        ChildhoodExperienceActivity childhood = growUp(next(difficulty, ChildhoodExperienceActivity.class));
        childhood.optionLayout.getChildAt(2).performClick();
        ChooseTeamActivity team = next(childhood, ChooseTeamActivity.class);
        team.choice1Layout.performClick();
        NegotiationActivity contract = next(team, NegotiationActivity.class);
        click(contract, "确认");
        return next(contract, MainGame.class);
    }

    static MatchActivity enterMatch(MainGame game) {
        assertEquals("进入比赛", game.careerStartButton.getText().toString());
        game.careerStartButton.performClick();
        return next(game, MatchActivity.class);
    }

    /** Skips this week's match and comes back through the result screen. */
    static MainGame skipRound(MainGame game) {
        MatchActivity match = enterMatch(game);
        match.findViewById(R.id.match_skip).performClick();
        SummarizeActivity summary = next(match, SummarizeActivity.class);
        click(summary, "返回");
        return next(summary, MainGame.class);
    }

    static MainGame playSeason(MainGame game) {
        while (game.canEnterMatch) {
            game = skipRound(game);
        }
        return game;
    }

    /** Matches played by a standings row. */
    static int played(PlayerStats row) {
        return row.getWin() + row.getDraw() + row.getLost();
    }

    static PlayerStats standing(String club) {
        for (Object row : SessionData.standings.values()) {
            if (((PlayerStats) row).getTeam().equals(club)) {
                return (PlayerStats) row;
            }
        }
        throw new AssertionError(club + " is not in the standings");
    }
}
