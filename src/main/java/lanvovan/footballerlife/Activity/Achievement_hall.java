package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.logic.AchievementList;

/**
 * Lists each achievement with whether it is reached.
 */
public class Achievement_hall extends Activity {
    LinearLayout achievementLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        achievementLayout = (LinearLayout) findViewById(R.id.achievementLayout);
        // Labels stand at even indexes, each followed by its flag as "true" or "false".
        String[] achievements = new AchievementList().buildAchievementList();
        for (int i = 0; i < achievements.length; i += 2) {
            TextView achievement = new TextView(this);
            achievement.setText(achievements[i] + "  " + (Boolean.parseBoolean(achievements[i + 1]) ? "已达成" : "未达成"));
            achievement.setTextSize(20);
            achievementLayout.addView(achievement);
        }
    }
}
