/*
 * Lets the player pick a difficulty, then starts ChildhoodExperienceActivity with the pick under
 * the extra "choice": 1 for easy, 2 for difficult.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import lanvovan.footballerlife.R;

public class ChooseDifficultyActivity extends Activity {

    Button easyButton;
    Button difficultButton;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_difficulty);

        easyButton = findViewById(R.id.easy);
        difficultButton = findViewById(R.id.difficult);
        // Both buttons share one Intent. putExtra replaces the previous "choice", so each start
        // carries the value of the button just tapped.
        intent = new Intent(ChooseDifficultyActivity.this,ChildhoodExperienceActivity.class);
        easyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("choice",1);
                startActivity(intent);
            }
        });

        difficultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("choice",2);
                startActivity(intent);
            }
        });
    }
}
