package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.logic.LogcatRecorder;

/**
 * Launcher screen. It starts the error log and leads to a new career; the end-of-career dialog
 * returns here.
 */
public class MainActivity extends Activity {

    public void newCareer(View view) {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LogcatRecorder.getInstance(this).startRecording();
    }
}
