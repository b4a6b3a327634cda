package lanvovan.footballerlife.Activity;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lanvovan.footballerlife.logic.LogcatRecorder;

/** Job 1: the launcher starts the error log and leads to a new career. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensTheErrorLogAndLeadsToANewCareer() throws Exception {
        Screens.freshData();
        // The recorder is a process-wide singleton; start it as a fresh process would.
        Field instance = LogcatRecorder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        File log = new File(Environment.getExternalStorageDirectory(), "wt.log");
        log.delete();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(log.exists());
        Screens.click(main, "新的生涯");
        Screens.next(main, ProfileActivity.class);
    }
}
