/*
 * Reads all clubs and leagues once in onCreate. buildTeamChoices turns them into the choices array
 * that the screen and the click handler share. The four layouts use a single onClick, which turns
 * the tapped layout into slot 1 to 4 of choices. That pick sets GameState, and the static
 * SessionData is then refilled for the picked league before ScheduleBuilder and the next activity
 * use it.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.database.FootballDataLoader;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.PlayerStats;
import lanvovan.footballerlife.model.Scout;
import lanvovan.footballerlife.model.SessionData;
import lanvovan.footballerlife.schedule.ScheduleBuilder;
import lanvovan.footballerlife.team.Team;

/**
 * Offers four different random clubs from the leagues that match GameState.startNation. A pick stores
 * the club, loads its league, builds the schedule and opens the contract screen.
 */
public class ChooseTeamActivity extends Activity implements View.OnClickListener {

    TextView questionView;

    FootballDataLoader database;
    Map clubMap;
    Map leagueMap;

    LinearLayout choice1Layout;
    LinearLayout choice2Layout;
    LinearLayout choice3Layout;
    LinearLayout choice4Layout;

    TextView team1View;
    TextView team2View;
    TextView team3View;
    TextView team4View;

    /**
     * Slots 1 to 4 hold the club names and slots 5 to 8 the matching announcement texts. Slots 13
     * to 16 hold each club's skill divided by 10. Every other slot stays "0".
     */
    String[] choices;




    /**
     * Needs clubMap and leagueMap to be loaded first. A club joins clubNames when its league ID
     * equals any ID collected from the matching leagues.
     */
    private void buildTeamChoices() {
        choices = new String[37];
        for(int i=0; i<choices.length; i++){
            choices[i] = "0";
        }


        //获取联赛ID
        ArrayList<String> clubNames = new ArrayList<String>();
        ArrayList<String> leagueIDs = new ArrayList<String>();
        Iterator i = leagueMap.entrySet().iterator();
        Log.d("getleague",GameState.startNation);
        while(i.hasNext()) {
            Map.Entry leagueEntry = (Map.Entry)i.next();
            Scout leagueData = (Scout) leagueEntry.getValue();
            Log.d("getleague",leagueData.getName());
            // Only leagues whose name equals GameState.startNation are kept, and getClub supplies the
            // league ID compared below.
            if(leagueData.getName().equals(GameState.startNation)){
                leagueIDs.add(leagueData.getClub());
                Log.d("getleague",String.valueOf(leagueData.getClub()));


            }
        }

        Log.d("league", String.valueOf(leagueIDs.size()));
        // skills is filled alongside clubNames, so index n in each list refers to the same club.
        // The indexOf lookups below rely on this, and indexOf returns the first club with a given
        // name.
        ArrayList<Integer> skills = new ArrayList<Integer>();
        Iterator j = clubMap.entrySet().iterator();
        Log.d("getclub0", "0");
        while (j.hasNext()){
            Log.d("getclub00", "1");
            Map.Entry clubEntry = (Map.Entry) j.next();
            //获取球队数据
            Team clubData = (Team) clubEntry.getValue();

            // The break adds a club at most once, even if its league ID appears more than once in
            // leagueIDs.
            for (int k=0; k<leagueIDs.size(); k++){
                Log.d("getclub1", clubData.getLeagueId());
                Log.d("getclub2", leagueIDs.get(k));
                if(clubData.getLeagueId().equals(leagueIDs.get(k))) {
                    clubNames.add(clubData.getName());
                    skills.add(clubData.getSkill());
                    Log.d("getclub", String.valueOf(k));
                    break;
                }
            }
        }


        // Each do-while redraws until the name differs from every earlier pick. The matching clubs
        // must therefore include at least four distinct names, or the last loop never ends. The
        // list must also be non-empty for the first get.
        int random = (int)(Math.random() * clubNames.size());
        String team1 = clubNames.get(random);
        //不重复
        do{
            random = (int)(Math.random() * clubNames.size());

        }while (isSameTeam(clubNames.get(random),team1));
        final String team2 = clubNames.get(random);

        do{
            random = (int)(Math.random() * clubNames.size());

        }while (isSameTeam(clubNames.get(random),team2)||isSameTeam(clubNames.get(random),team1));
        final String team3 = clubNames.get(random);

        do{
            random = (int)(Math.random() * clubNames.size());

        }while (isSameTeam(clubNames.get(random),team3)||isSameTeam(clubNames.get(random),team2)||isSameTeam(clubNames.get(random),team1));
        final String team4 = clubNames.get(random);

        choices[1] = team1;
        // #name# is replaced before #choice#. Slots 5 to 8 line up with slots 1 to 4 in the same
        // order.
        choices[5] = "英雄出少年，#choice#宣布#name#加盟！".replace("#name#", GameState.playerName).replace("#choice#",choices[1]);
        choices[2] = team2;
        choices[6] = "英雄出少年，#choice#宣布#name#加盟！".replace("#name#", GameState.playerName).replace("#choice#",choices[2]);
        choices[3] = team3;
        choices[7] = "英雄出少年，#choice#宣布#name#加盟！".replace("#name#", GameState.playerName).replace("#choice#",choices[3]);
        choices[4] = team4;
        choices[8] = "英雄出少年，#choice#宣布#name#加盟！".replace("#name#", GameState.playerName).replace("#choice#",choices[4]);


        // Each offered club's own skill, by integer division: a skill of 87 shows as "8".
        choices[13] = String.valueOf(skills.get(clubNames.indexOf(team1))/10);
        choices[14] = String.valueOf(skills.get(clubNames.indexOf(team2))/10);
        choices[15] = String.valueOf(skills.get(clubNames.indexOf(team3))/10);
        choices[16] = String.valueOf(skills.get(clubNames.indexOf(team4))/10);
    }

    private boolean isSameTeam(String team0, String team1){
        return (team0.equals(team1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_team);

        //获取数据库
        database = new FootballDataLoader();
        // Both maps must be loaded before buildTeamChoices runs further down.
        database.openDatabase(this,"OD.db","OD.png");
        clubMap = database.loadTeams(this,"OD.db");
        leagueMap = database.loadLeagues();

        //提问区
        questionView = findViewById(R.id.choose_team_question);
        choice1Layout = findViewById(R.id.team_choose_1);
        choice2Layout = findViewById(R.id.team_choose_2);
        choice3Layout = findViewById(R.id.team_choose_3);
        choice4Layout = findViewById(R.id.team_choose_4);
        team1View = findViewById(R.id.team1);
        team2View = findViewById(R.id.team2);
        team3View = findViewById(R.id.team3);
        team4View = findViewById(R.id.team4);

        //提问与答案
        questionView.setText("#name#,你的足球天赋被几个俱乐部看中了，你来做出最终的选择吧".replace("#name#", GameState.playerName));
        buildTeamChoices();
        team1View.setText(choices[1]);
        team2View.setText(choices[2]);
        team3View.setText(choices[3]);
        team4View.setText(choices[4]);

        choice1Layout.setOnClickListener(this);
        choice2Layout.setOnClickListener(this);
        choice3Layout.setOnClickListener(this);
        choice4Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // index stays 0 only for a view other than the four layouts, and slot 0 of choices holds
        // "0".
        int index=0;
        switch (v.getId()){
            case R.id.team_choose_1:
                index = 1;
                break;
            case R.id.team_choose_2:
                index = 2;
                break;
            case R.id.team_choose_3:
                index = 3;
                break;
            case R.id.team_choose_4:
                index = 4;
                break;
        }
        GameState.club = choices[index];
        // clubMap is looked up by club name. The chosen club's league ID becomes GameState.league,
        // which selects the teams loaded below.
        GameState.league =  ((Team) clubMap.get(choices[index])).getLeagueId();
        GameState.joinedClub = true;
        Toast.makeText(this,"获得成就：加入一家俱乐部",Toast.LENGTH_SHORT).show();

        //加入你的球队数据
        // A pick starts the league afresh, so a second pick does not add to the first one's.
        SessionData.reset();
        Map leagueTeams = database.loadTeamsByLeague(GameState.league);
        // Keys of leagueTeams are expected to run from 1 to size. With 20 teams, standings gets
        // keys 1 to 20, while leagueClubs holds the same names at indices 0 to 19.
        for(int k=1; k<=leagueTeams.size(); k++){
            Team team = (Team) leagueTeams.get(k);
            PlayerStats playerStat = new PlayerStats();
            playerStat.reset(team.getName());
            SessionData.standings.put(k,playerStat);
            Log.d("111111111111423",team.getName());
            // Names are appended in key order, and that list is what buildSchedule receives.
            SessionData.leagueClubs.add(team.getName());
        }

        ScheduleBuilder builder = new ScheduleBuilder();
        Log.d("leagueClubSize2", String.valueOf(SessionData.leagueClubs.size()));
        // The schedule is built from the list filled just above, before NegotiationActivity
        // starts.
        builder.buildSchedule(SessionData.leagueClubs,this);
        Intent intent = new Intent(ChooseTeamActivity.this,NegotiationActivity.class);
        // The "team" extra carries the same name that was stored in GameState.club.
        intent.putExtra("team", GameState.club);
        startActivity(intent);



    }
}
