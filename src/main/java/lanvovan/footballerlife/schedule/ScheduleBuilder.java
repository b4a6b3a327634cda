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
    private ArrayList<String> teams = new ArrayList<>();

    public void buildSchedule(ArrayList<String> teamList, Context mContext) {
        ArrayList<String> shuffledTeams =new ArrayList<>();
        ArrayList<String> remainingTeams =new ArrayList<>();
        int teamSize = teamList.size();
        teams.addAll(teamList);
        remainingTeams.addAll(teams);
        Log.d("teamSize",String.valueOf(teamSize));
        // Each pass moves one random remaining team into shuffledTeams, giving a random order. For
        // example, with 3 left and x=0.8, 3*0.8=2.4 picks index 2.
        for (int i =0;i <teamSize;i ++){
            Double x = new Double(Math.random());
            x = remainingTeams.size()*x;
            shuffledTeams.add(remainingTeams.get(x.intValue()));
            remainingTeams.remove(x.intValue());
        }
        //开始读取数据库
        FootballDataLoader dl = new FootballDataLoader();
        dl.openDatabase(mContext, "OD.db", "OD.png");
        if (GameState.club !=null) {
            // Rounds and matches are read from key 1 upward, so keys must run 1..size; otherwise
            // get returns null.
            TreeMap<Integer, TreeMap<Integer, Player>> rounds = (TreeMap) dl.loadSchedule(teamSize);
            Log.d("rounds.size()", String.valueOf(rounds.size()));
            for (int i = 1; i <= rounds.size(); i ++) {
                TreeMap<Integer, Player> fixtures = rounds.get(i);
                TreeMap<Integer, Player> firstLegs = new TreeMap<>();//记录主场数据
                TreeMap<Integer, Player> returnLegs = new TreeMap<>();//记录客场数据
                for (int j = 1; j <= fixtures.size(); j ++) {
                    Player firstLeg = new Player();//主场数据
                    Player fixture = fixtures.get(j);//从原数据中读数据
                    firstLeg.setYear(fixture.getYear());//重新按数字对应赋值
                    firstLeg.setWeek(fixture.getWeek());
                    // The home and away teams carry 1-based team numbers as text. Number n maps to
                    // shuffledTeams.get(n-1), so it must lie in 1..teamSize.
                    firstLeg.setHomeTeam(shuffledTeams.get(Integer.parseInt(fixture.getHomeTeam())-1));
                    firstLeg.setAwayTeam(shuffledTeams.get(Integer.parseInt(fixture.getAwayTeam())-1));
                    firstLegs.put(j,firstLeg);//队名

                    Player returnLeg = new Player();//客场数据
                    returnLeg.setYear(fixture.getYear());//重新按数字对应赋值
                    returnLeg.setWeek(fixture.getWeek());
                    // The return leg swaps home and away.
                    returnLeg.setAwayTeam(shuffledTeams.get(Integer.parseInt(fixture.getHomeTeam())-1));
                    returnLeg.setHomeTeam(shuffledTeams.get(Integer.parseInt(fixture.getAwayTeam())-1));
                    returnLegs.put(j, returnLeg);
                    String leagueOpponent="";//真实赛季对手
                    if (firstLeg.getHomeTeam().equals(GameState.club)){//若主队为自己
                        SessionData.opponents.add(firstLeg.getAwayTeam());//将客队添加至对战表中
                        leagueOpponent=firstLeg.getAwayTeam();//并记录为当前比赛对手
                    }else if (firstLeg.getAwayTeam().equals(GameState.club)){//若客队为自己
                        SessionData.opponents.add(firstLeg.getHomeTeam());//将主队添加至对战表中
                        leagueOpponent=firstLeg.getHomeTeam();
                    }else {
                        continue;
                    }
                    Log.d("leagueOpponent",leagueOpponent);
                }
                SessionData.schedule.put(i, firstLegs);
                // Return legs come after all first legs: with 19 rounds, round 1's mirror is
                // stored as round 20.
                SessionData.schedule.put(i+rounds.size(),returnLegs);
                Log.d("GameData.schedule",String.valueOf(SessionData.schedule.size()));
            }
            // Repeats the first opponents in order for the return legs. This needs opponents to hold
            // exactly one opponent per round, added above.
            for (int k = 1;k <=rounds.size();k++){
                SessionData.opponents.add(SessionData.opponents.get(k-1));
            }
        }
    }
}
