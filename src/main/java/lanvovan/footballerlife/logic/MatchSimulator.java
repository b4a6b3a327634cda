/*
 * Simulates one fixture. It looks up both teams' skill in the teams table by name and rolls one
 * chance per side for each of 90 minutes. It then writes the scores and the finished flag back
 * into the Player object it was given, which the caller reads afterwards.
 */
package lanvovan.footballerlife.logic;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import lanvovan.footballerlife.model.Player;
import lanvovan.footballerlife.team.Team;

public class MatchSimulator {
    Team homeTeam;
    Team awayTeam;
    public void simulateMatch(SQLiteDatabase db,Player roundGroup){
        int homeScore=0;
        int awayScore=0;
        Cursor cursor;
        cursor= db.query("teams",null,"name=?",new String[]{roundGroup.getHomeTeam()},null,null,null);
        homeTeam=new Team();
        if(cursor.moveToFirst()){
            homeTeam.setName(cursor.getString(cursor.getColumnIndex("name")));
            // Skill is stored as a float and truncated toward zero here.
            homeTeam.setSkill((int)cursor.getFloat(cursor.getColumnIndex("skill")));
        }
        cursor.close();
        cursor= db.query("teams",null,"name=?",new String[]{roundGroup.getAwayTeam()},null,null,null);
        awayTeam=new Team();
        if(cursor.moveToFirst()){
            awayTeam.setName(cursor.getString(cursor.getColumnIndex("name")));
            awayTeam.setSkill((int)cursor.getFloat(cursor.getColumnIndex("skill")));
        }
        cursor.close();
        // Each side rolls once per minute with skill/3 in integer arithmetic, so skill 80 passes
        // 26. Both sides can score in the same minute.
        for(int t=1;t<=90;t++){
            //homeTeamControl
            if(ChanceRoller.rollChance(homeTeam.getSkill()/3)){
                homeScore++;
            }
            //awayTeamControl
            if(ChanceRoller.rollChance(awayTeam.getSkill()/3)){
                awayScore++;
            }
        }
        roundGroup.setHomeScore(homeScore);
        roundGroup.setAwayScore(awayScore);
        roundGroup.setFinished(true);//将match设置为isFinish
        Log.d("result",homeTeam.getName()+" "+homeScore+":"+awayScore+" "+awayTeam.getName());
    }
}
