package lanvovan.footballerlife.schedule;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.TreeMap;

import lanvovan.footballerlife.database.FootballDataLoader;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.Player;
import lanvovan.footballerlife.model.SessionData;

public class ScheduleBuilder{
    private ArrayList<String> players = new ArrayList<>();

    public void buildSchedule(ArrayList<String> teamList, Context mContext) {
        ArrayList<String> shuffTeam =new ArrayList<>();
        ArrayList<String> shuffTeam2 =new ArrayList<>();
        int teamSize = teamList.size();
        players.addAll(teamList);
        shuffTeam2.addAll(players);
        Log.d("teamSize",String.valueOf(teamSize));
        // Each pass moves one random remaining team into shuffTeam, giving a random order. For
        // example, with 3 left and x=0.8, 3*0.8=2.4 picks index 2.
        for (int i =0;i <teamSize;i ++){
            Double x = new Double(Math.random());
            x = shuffTeam2.size()*x;
            shuffTeam.add(shuffTeam2.get(x.intValue()));
            shuffTeam2.remove(x.intValue());
        }
        //开始读取数据库
        FootballDataLoader dl = new FootballDataLoader();
        dl.openDatabase(mContext, "OD.db", "OD.png");
        if (GameState.club !=null) {
            // Rounds and matches are read from key 1 upward, so keys must run 1..size; otherwise
            // get returns null.
            TreeMap<Integer, TreeMap<Integer, Player>> treeMap = (TreeMap) dl.loadSchedule(teamSize);
            Log.d("treeMap.size()", String.valueOf(treeMap.size()));
            for (int i = 1; i <= treeMap.size(); i ++) {
                TreeMap<Integer, Player> treeMap2 = treeMap.get(i);
                TreeMap<Integer, Player> treeMap3 = new TreeMap<>();//记录主场数据
                TreeMap<Integer, Player> treeMap4 = new TreeMap<>();//记录客场数据
                for (int j = 1; j <= treeMap2.size(); j ++) {
                    Player player2 = new Player();//主场数据
                    Player player5 = treeMap2.get(j);//从原数据中读数据
                    player2.setYear(player5.getYear());//重新按数字对应赋值
                    player2.setWeek(player5.getWeek());
                    // The home and away teams carry 1-based team numbers as text. Number n maps to
                    // shuffTeam.get(n-1), so it must lie in 1..teamSize.
                    player2.setHomeTeam(shuffTeam.get(Integer.parseInt(player5.getHomeTeam())-1));
                    player2.setAwayTeam(shuffTeam.get(Integer.parseInt(player5.getAwayTeam())-1));
                    treeMap3.put(j,player2);//队名

                    Player player4 = new Player();//客场数据
                    player4.setYear(player5.getYear());//重新按数字对应赋值
                    player4.setWeek(player5.getWeek());
                    // The return leg swaps home and away.
                    player4.setAwayTeam(shuffTeam.get(Integer.parseInt(player5.getHomeTeam())-1));
                    player4.setHomeTeam(shuffTeam.get(Integer.parseInt(player5.getAwayTeam())-1));
                    treeMap4.put(j, player4);
                    String leagueOpponent="";//真实赛季对手
                    if (player2.getHomeTeam().equals(GameState.club)){//若主队为自己
                        SessionData.opponents.add(player2.getAwayTeam());//将客队添加至对战表中
                        leagueOpponent=player2.getAwayTeam();//并记录为当前比赛对手
                    }else if (player2.getAwayTeam().equals(GameState.club)){//若客队为自己
                        SessionData.opponents.add(player2.getHomeTeam());//将主队添加至对战表中
                        leagueOpponent=player2.getHomeTeam();
                    }else {
                        continue;
                    }
                    Log.d("leagueOpponent",leagueOpponent);
                }
                SessionData.schedule.put(i, treeMap3);
                // Return legs come after all first legs: with 19 rounds, round 1's mirror is
                // stored as round 20.
                SessionData.schedule.put(i+treeMap.size(),treeMap4);
                Log.d("GameData.schedule",String.valueOf(SessionData.schedule.size()));
            }
            // Repeats the first opponents in order for the return legs. This needs history to hold
            // exactly one opponent per round, added above.
            for (int k = 1;k <=treeMap.size();k++){
                SessionData.opponents.add(SessionData.opponents.get(k-1));
            }
        }
    }
}
