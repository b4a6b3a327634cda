/*
 * Turns one week of match results into league table changes. updateStandings tallies wins, draws,
 * losses, points and goal difference for every team in SessionData.standings, using the week
 * stored in SessionData.schedule at SessionData.counter. rebuildRanking then builds a new map
 * keyed 1 to n, with key 1 holding the leader, and swaps it in.
 */
package lanvovan.footballerlife.logic;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import lanvovan.footballerlife.model.Player;
import lanvovan.footballerlife.model.PlayerStats;
import lanvovan.footballerlife.model.SessionData;

/**
 * Applies the current week's results to SessionData.standings, then re-sorts it by points and then
 * goal difference.
 */
public class StandingsUpdater {
    PlayerStats scratchRecord;

    private void rebuildRanking(Map oldList){
        TreeMap<Integer, PlayerStats> newList=new TreeMap<>();
        TreeMap<Integer, String> rankingList=new TreeMap<>();
        int n;
        for(int  i=1;i<=oldList.size();i++){
            PlayerStats rec = (PlayerStats) oldList.get(i);
            // 排序键：积分 + 三位净胜球(+100) + 序号
            String key = String.valueOf(rec.getPoints())+String.format("%03d", rec.getGoalDifference()+100)+(String.valueOf(i+10));
            rankingList.put(Integer.valueOf(key), rec.getTeam());
            Log.d("treeMap result", key+rec.getTeam()+"  "+rankingList.size());
        }
        // The TreeMap iterates keys from lowest to highest while n counts down from the table
        // size, so the weakest team lands at key n and the strongest at key 1.
        n=rankingList.size();
        Log.d("n0 result",String.valueOf(n));
        for(Iterator iterator=rankingList.entrySet().iterator();iterator.hasNext();){
            Map.Entry entry=(Map.Entry) iterator.next();
            String tempName=(String) entry.getValue();
            for(int t=1;t<=SessionData.standings.size();t++){
                // Each team is found by name in the current table and copied into a new record, so
                // the new map shares no record objects with the old one.
                PlayerStats rec = (PlayerStats) SessionData.standings.get(t);
                if(rec.getTeam().equals(tempName)){
                    PlayerStats tempRec=new PlayerStats();
                    tempRec.setTeam(rec.getTeam());
                    tempRec.setWin(rec.getWin());
                    tempRec.setDraw(rec.getDraw());
                    tempRec.setLost(rec.getLost());
                    tempRec.setGoalDifference(rec.getGoalDifference());
                    tempRec.setPoints(rec.getPoints());
                    newList.put(n,tempRec);
                    break;
                }
            }
            n--;
            Log.d("n result",String.valueOf(n));
        }
        // The map is replaced rather than edited, so any other reference held to the old map keeps
        // the old order.
        SessionData.standings =newList;//置换
        Log.d("GameData.ranking result",String.valueOf(SessionData.standings.size()));
    }

    public void updateStandings(){
        scratchRecord =new PlayerStats();
        Map weeklyResult=(Map)SessionData.schedule.get(SessionData.counter);
        // Every team is checked against every fixture of the week. A team with no fixture keeps
        // its record, and a team found in several fixtures is credited for each one.
        for(int teamNumber=1;teamNumber<=SessionData.standings.size();teamNumber++){
            PlayerStats rec = (PlayerStats) SessionData.standings.get(teamNumber);
            // Fixtures in the week map are read by keys 1 to its size.
            for(int matchNumber=1;matchNumber<=weeklyResult.size();matchNumber++){
                Player roundGroup=(Player)weeklyResult.get(matchNumber);
                // For example, a 2-1 result gives the home side a win, 3 points and +1 goal
                // difference, and gives the away side a loss and -1.
                if(rec.getTeam().equals(roundGroup.getHomeTeam())){
                    //赋值
                    if(roundGroup.getHomeScore()>roundGroup.getAwayScore()){
                        rec.setWin(rec.getWin()+1);
                        rec.setPoints(rec.getPoints()+3);
                    }else if(roundGroup.getHomeScore()==roundGroup.getAwayScore()){
                        rec.setDraw(rec.getDraw()+1);
                        rec.setPoints(rec.getPoints()+1);
                    }else if(roundGroup.getHomeScore()<roundGroup.getAwayScore()){
                        rec.setLost(rec.getLost()+1);
                        rec.setPoints(rec.getPoints()+0);
                    }
                    rec.setGoalDifference(rec.getGoalDifference()+roundGroup.getHomeScore()-roundGroup.getAwayScore());
                }
                if(rec.getTeam().equals(roundGroup.getAwayTeam())){
                    if(roundGroup.getAwayScore()>roundGroup.getHomeScore()){
                        rec.setWin(rec.getWin()+1);
                        rec.setPoints(rec.getPoints()+3);
                    }else if(roundGroup.getAwayScore()==roundGroup.getHomeScore()){
                        rec.setDraw(rec.getDraw()+1);
                        rec.setPoints(rec.getPoints()+1);
                    }else if(roundGroup.getAwayScore()<roundGroup.getHomeScore()){
                        rec.setLost(rec.getLost()+1);
                        rec.setPoints(rec.getPoints()+0);
                    }
                    rec.setGoalDifference(rec.getGoalDifference()-roundGroup.getHomeScore()+roundGroup.getAwayScore());
                }
            }
        }
        rebuildRanking(SessionData.standings);//重排积分榜
    }
}
