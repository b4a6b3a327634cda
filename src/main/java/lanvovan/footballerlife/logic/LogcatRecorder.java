/*
 * Copies this app's error-level logcat output into a file in the background. getInstance builds
 * one shared recorder, whose constructor picks and creates the log directory and records the
 * process id. startRecording then starts a single reader thread, handing it that id and directory.
 * The thread runs logcat and writes each line containing the id to wt.log. Only the context passed
 * on the first getInstance call is used.
 */
package lanvovan.footballerlife.logic;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatRecorder {
    /**
     * Created by the first getInstance call; later calls return it and ignore their context.
     */
    private static LogcatRecorder instance;

    /**
     * Process id, passed to the reader as a string and matched as a substring of each logcat line.
     */
    private int pid;
    private static String logDir;
    /**
     * Stays set after the first start, so later startRecording calls do nothing, even once the
     * thread has ended.
     */
    private LogcatReader logcatReader = null;

    private LogcatRecorder(Context context) {
        prepareLogDir(context);

        pid = android.os.Process.myPid();
    }


    public static LogcatRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatRecorder(context);
        }
        return instance;
    }

    public void startRecording() {
        if (logcatReader == null) {
            logcatReader = new LogcatReader(String.valueOf(pid), logDir);
            logcatReader.start();
        }
    }

    public void prepareLogDir(Context context) {
        // Only the MEDIA_MOUNTED state counts, so read-only or absent storage falls back to the
        // app's files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            logDir = Environment.getExternalStorageDirectory().getAbsolutePath();

        } else {
            // Without external storage the log is kept in the app's own files.
            logDir = context.getFilesDir().getAbsolutePath();
        }

        // If the directory cannot be created, opening wt.log fails later and the reader writes
        // nothing.
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    // copies error-level logcat lines of this process into wt.log
    private class LogcatReader extends Thread {
        private Process process;
        private BufferedReader reader = null;
        private boolean running = true;
        private String filter;
        String command = null;
        private FileOutputStream writer = null;

        public LogcatReader(String filter, String dirPath) {

            this.filter = filter;

            try {
                // FileOutputStream without append truncates any existing wt.log, so each recording
                // starts a new file.
                writer = new FileOutputStream(new File(dirPath, "wt.log"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // logcat runs without a shell, so it gets no pipe: the lines of this process are picked
            // out below.
            command = "logcat *:e";
        }

        @Override
        public void run () {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                // The loop starts with an empty line that the length check skips, then reads until
                // readLine returns null when logcat's output closes.
                for (String line = ""; line != null && running; line = reader.readLine()) {

                    if (!running) break;
                    if (line.length() == 0) continue;
                    if (writer != null && line.contains(filter)) {
                        // Each kept line is written straight to the file, indented by two spaces
                        // and ended with a newline.
                        writer.write(("  " + line + "\n").getBytes());
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // This cleanup runs whether reading ended normally or with an IOException,
                // stopping logcat and closing both streams.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    writer = null;
                }
            }
        }
    }
}
