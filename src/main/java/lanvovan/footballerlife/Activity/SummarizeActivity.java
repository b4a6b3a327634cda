/*
 * Shows the final score of one match passed in the launching Intent as a serialized Player under
 * the key roundGroup. On the back action it applies the current week's results to the league table
 * before returning to MainGame.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.logic.StandingsUpdater;
import lanvovan.footballerlife.model.Player;

public class SummarizeActivity extends Activity{
    TextView dateView;
    TextView homeTeamView;
    TextView awayTeamView;
    TextView homeScoreView;
    TextView awayScoreView;
    StandingsUpdater standingsUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summarize);
        dateView=(TextView) findViewById(R.id.date);
        homeTeamView=(TextView) findViewById(R.id.homeTeam);
        awayTeamView=(TextView) findViewById(R.id.awayTeam);
        homeScoreView=(TextView) findViewById(R.id.homeScore);
        awayScoreView=(TextView) findViewById(R.id.awayScore);
        Intent intent=getIntent();
        // The launching Intent must carry this extra; if it is missing, roundGroup is null and the
        // log line below throws.
        Player roundGroup=(Player) intent.getSerializableExtra("roundGroup");
        Log.d("result",roundGroup.getHomeTeam()+" "+roundGroup.getHomeScore()+":"+roundGroup.getAwayTeam()+" "+roundGroup.getAwayScore());
        dateView.setText(roundGroup.getYear()+"年 第"+roundGroup.getWeek()+"周");
        homeTeamView.setText(roundGroup.getHomeTeam());
        awayTeamView.setText(roundGroup.getAwayTeam());
        homeScoreView.setText(String.valueOf(roundGroup.getHomeScore()));
        awayScoreView.setText(String.valueOf(roundGroup.getAwayScore()));


    }
    public void summarizeBack(View view){
        Intent intent=new Intent(this,MainGame.class);
        standingsUpdater=new StandingsUpdater();
        // updateStandings reads the week at SessionData.counter, so every fixture of that week
        // must already hold its scores when this runs.
        standingsUpdater.updateStandings();
        startActivity(intent);
    }
}
