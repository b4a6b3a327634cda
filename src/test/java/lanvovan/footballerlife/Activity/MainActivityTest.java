package lanvovan.footballerlife.Activity;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import lanvovan.footballerlife.logic.LogcatRecorder;

/** Jobs 1 and 19: the launcher starts the error log and leads to a new career. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The recorder is a process-wide singleton; start it as a fresh process would. */
    private static void freshRecorder() throws Exception {
        for (String name : new String[]{"instance", "logDir"}) {
            Field field = LogcatRecorder.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // As on a device, the app's process id is that of the process it runs in.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
    }

    @Test
    public void startOpensTheErrorLogAndLeadsToANewCareer() throws Exception {
        Screens.freshData();
        freshRecorder();
        File log = new File(Environment.getExternalStorageDirectory(), "wt.log");
        log.delete();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(log.exists());
        // An error logged from now on reaches wt.log through logcat.
        String error = "error " + System.nanoTime();
        Log.e("MainActivityTest", error);
        long deadline = System.currentTimeMillis() + 10_000;
        while (!new String(Files.readAllBytes(log.toPath()), "UTF-8").contains(error)) {
            assertTrue("the error did not reach wt.log", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
        Screens.click(main, "新的生涯");
        Screens.next(main, ProfileActivity.class);
    }

    @Test
    public void withoutExternalStorageTheErrorLogIsKeptInTheAppsFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        freshRecorder();
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wt.log");
        log.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(log.exists());
    }
}
