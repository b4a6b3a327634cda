/*
 * Inflates the shopping layout and adds no listeners or state of its own.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.os.Bundle;

import lanvovan.footballerlife.R;

public class ShopActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping);
    }
}
