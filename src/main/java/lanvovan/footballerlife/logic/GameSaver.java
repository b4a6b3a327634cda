/*
 * Saves and restores a career through the private SharedPreferences file named data, covering
 * player fields, the league's club names and the standings table. save writes each standings entry
 * under keys suffixed with its rank and stores a clubNumber count. load reads ranks 1 to
 * clubNumber back into SessionData.standings and reads the same number of club names into
 * SessionData.leagueClubs. Both methods show a toast when done.
 */
package lanvovan.footballerlife.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.PlayerStats;
import lanvovan.footballerlife.model.SessionData;

public class GameSaver {
    public static final String savePath="/data"+Environment.getDataDirectory().getAbsolutePath()+"/lanvovan.footballerlife/file";

    public static void load(Context context){//读取数据
        SharedPreferences pref=context.getSharedPreferences("data",Context.MODE_PRIVATE);
        GameState.playerName =pref.getString("name","");
        GameState.club =pref.getString("club","");
        GameState.league =pref.getString("clubLeague","");
        GameState.position =pref.getInt("position",0);
        // The count is zero when nothing has been saved, so both loops below are skipped and
        // leagueClubs ends up empty.
        int clubNumber =pref.getInt("clubNumber",0);

        // Ranks are read from 1 to clubNumber, so a full restore needs save to have written
        // contiguous ranks starting at 1.
        for(int i=1;i<=clubNumber;i++){
            PlayerStats rec=new PlayerStats();
            rec.setTeam(pref.getString("team_"+i,""));
            rec.setWin(pref.getInt("win_"+i,0));
            rec.setDraw(pref.getInt("draw_"+i,0));
            rec.setLost(pref.getInt("lost_"+i,0));
            rec.setGoalDifference(pref.getInt("gd_"+i,0));
            rec.setPoints(pref.getInt("points_"+i,0));
            // Entries are put into SessionData.standings, whose existing contents are not cleared
            // first.
            SessionData.standings.put(i, rec);
        }
        // The loaded names replace those already held.
        SessionData.leagueClubs.clear();
        // The number of names read equals the standings count, not the length of the list that was
        // saved. Keys are 1-based, so index 0 reads leagueClub1.
        for(int i=0;i<clubNumber;i++){
            SessionData.leagueClubs.add(pref.getString("leagueClub"+(i+1),""));
        }
        Toast.makeText(context, "读取成功！",Toast.LENGTH_SHORT).show();
    }

    public static void save(Context context, ArrayList<String> namesList, Map teamsData,Map teamsDeputyData){//保存数据
        SharedPreferences.Editor editor=context.getSharedPreferences("data",Context.MODE_PRIVATE).edit();
        editor.putString("name", GameState.playerName);
        editor.putString("club", GameState.club);
        editor.putString("clubLeague", GameState.league);
        editor.putInt("position", GameState.position);
        //联赛队伍名称数据
        for(int i=0;i<namesList.size();i++){
            editor.putString("leagueClub"+(i+1),namesList.get(i));
        }

        // Counts the standings entries, which tells load how many ranked records and club names to
        // read back. A null map saves a count of zero.
        int clubNumber = 0;
        if (teamsData != null) {
            for (Map.Entry entry : (Set<Map.Entry>) teamsData.entrySet()) {
                int rank = (Integer) entry.getKey();
                editor.putInt("ranking_" + rank, rank);
                PlayerStats rec = (PlayerStats) entry.getValue();
                editor.putString("team_" + rank, rec.getTeam());
                editor.putInt("win_" + rank, rec.getWin());
                editor.putInt("draw_" + rank, rec.getDraw());
                editor.putInt("lost_" + rank, rec.getLost());
                editor.putInt("gd_" + rank, rec.getGoalDifference());
                editor.putInt("points_" + rank, rec.getPoints());
                clubNumber++;
            }
        }
        editor.putInt("clubNumber", clubNumber);
        // apply updates the preferences in memory at once and writes to disk in the background, so
        // saved is set without waiting for the write.
        editor.apply();
        GameState.saved = true;
        Toast.makeText(context, "保存成功！",Toast.LENGTH_SHORT).show();
    }
}
