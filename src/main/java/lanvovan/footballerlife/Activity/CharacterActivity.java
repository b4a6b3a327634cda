/*
 * Reads the static career fields of GameState once, in onCreate, and writes them into a single
 * text view with one labelled line each. Nothing refreshes the text if GameState changes while the
 * screen stays open.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.model.GameState;

/**
 * Shows the player's profile and the attributes the childhood left in GameState.
 */
public class CharacterActivity extends Activity {
    TextView characterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character);
        characterView = (TextView) findViewById(R.id.characterText);
        // Fifteen label:value lines are joined by newlines through string concatenation, so a null
        // field prints as the text null rather than throwing.
        characterView.setText("姓名:" + GameState.playerName + "\n" + "年龄:" + GameState.age + "\n"
                + "国籍:" + GameState.nationality + "\n" + "俱乐部:" + GameState.club + "\n"
                + "潜力:" + GameState.potential + "\n" + "射门:" + GameState.shootAttribute + "\n"
                + "传球:" + GameState.passAttribute + "\n" + "传中:" + GameState.crossAttribute + "\n"
                + "防守:" + GameState.defenseAttribute + "\n" + "创造力:" + GameState.creativityAttribute + "\n"
                + "冷静:" + GameState.composureAttribute + "\n" + "身体:" + GameState.physicalAttribute + "\n"
                + "力量:" + GameState.strengthAttribute + "\n" + "速度:" + GameState.speedAttribute + "\n"
                + "任意球:" + GameState.freeKickAttribute);
    }
}
