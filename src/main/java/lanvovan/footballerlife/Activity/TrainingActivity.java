/*
 * Inflates the training layout and adds no listeners or state of its own.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.os.Bundle;

import lanvovan.footballerlife.R;

public class TrainingActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);
    }
}
