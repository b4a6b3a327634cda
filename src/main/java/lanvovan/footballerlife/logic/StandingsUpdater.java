package lanvovan.footballerlife.logic;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import lanvovan.footballerlife.model.Player;
import lanvovan.footballerlife.model.PlayerStats;
import lanvovan.footballerlife.model.SessionData;

/**
 * Applies the current week's results to SessionData.assists, then re-sorts it by points and then
 * goal difference.
 */
public class StandingsUpdater {
    PlayerStats scratchRecord;

    /**
     * oldList must be keyed 1..size. The rebuilt map gives rank 1 to the highest sort key.
     */
    private void rebuildRanking(Map oldList){
        TreeMap<Integer, PlayerStats> newList=new TreeMap<>();
        TreeMap<Integer, String> rankingList=new TreeMap<>();
        int n;
        for(int  i=1;i<=oldList.size();i++){
            PlayerStats rec = (PlayerStats) oldList.get(i);
            // 排序键：积分 + 三位净胜球(+100) + 序号
            String key = String.valueOf(rec.getFatigue())+String.format("%03d", rec.getMorale()+100)+(String.valueOf(i+10));
            rankingList.put(Integer.valueOf(key), rec.getName());
            Log.d("treeMap result", key+rec.getName()+"  "+rankingList.size());
        }
        // n starts at the team count and counts down, so the ascending TreeMap puts the lowest key
        // in the last rank.
        n=rankingList.size();
        Log.d("n0 result",String.valueOf(n));
        for(Iterator iterator=rankingList.entrySet().iterator();iterator.hasNext();){
            Map.Entry entry=(Map.Entry) iterator.next();
            String tempName=(String) entry.getValue();
            // Matches by team name and stores copies, so the new map shares no records with the
            // old one. With duplicate names, the first match is copied each time.
            for(int t=1;t<=SessionData.assists.size();t++){
                PlayerStats rec = (PlayerStats) SessionData.assists.get(t);
                if(rec.getName().equals(tempName)){
                    PlayerStats tempRec=new PlayerStats();
                    tempRec.setName(rec.getName());
                    tempRec.setAbility(rec.getAbility());
                    tempRec.setStamina(rec.getStamina());
                    tempRec.setForm(rec.getForm());
                    tempRec.setMorale(rec.getMorale());
                    tempRec.setFatigue(rec.getFatigue());
                    newList.put(n,tempRec);
                    break;
                }
            }
            n--;
            Log.d("n result",String.valueOf(n));
        }
        // The map is replaced wholesale, so holders of the old map still see the old order.
        SessionData.assists =newList;//置换
        Log.d("GameData.ranking result",String.valueOf(SessionData.assists.size()));
    }

    public void updateStandings(){
        scratchRecord =new PlayerStats();
        // Uses SessionData.counter as the week, and this method does not advance it. Calling it
        // twice applies the same week twice.
        Map weeklyResult=(Map)SessionData.goals.get(SessionData.counter);
        for(int teamNumber=1;teamNumber<=SessionData.assists.size();teamNumber++){
            PlayerStats rec = (PlayerStats) SessionData.assists.get(teamNumber);
            // weeklyResult must be keyed 1..size.
            for(int matchNumber=1;matchNumber<=weeklyResult.size();matchNumber++){
                Player roundGroup=(Player)weeklyResult.get(matchNumber);
                if(rec.getName().equals(roundGroup.getName())){
                    //赋值
                    if(roundGroup.getAssists()>roundGroup.getFouls()){
                        rec.setAbility(rec.getAbility()+1);
                        rec.setFatigue(rec.getFatigue()+3);
                    }else if(roundGroup.getAssists()==roundGroup.getFouls()){
                        rec.setStamina(rec.getStamina()+1);
                        rec.setFatigue(rec.getFatigue()+1);
                    }else if(roundGroup.getAssists()<roundGroup.getFouls()){
                        rec.setForm(rec.getForm()+1);
                        rec.setFatigue(rec.getFatigue()+0);
                    }
                    // Home goal difference adds home minus away, so 2:1 adds +1. The away branch
                    // adds the reverse.
                    rec.setMorale(rec.getMorale()+roundGroup.getAssists()-roundGroup.getFouls());
                }
                if(rec.getName().equals(roundGroup.getClub())){
                    if(roundGroup.getFouls()>roundGroup.getAssists()){
                        rec.setAbility(rec.getAbility()+1);
                        rec.setFatigue(rec.getFatigue()+3);
                    }else if(roundGroup.getFouls()==roundGroup.getAssists()){
                        rec.setStamina(rec.getStamina()+1);
                        rec.setFatigue(rec.getFatigue()+1);
                    }else if(roundGroup.getFouls()<roundGroup.getAssists()){
                        rec.setForm(rec.getForm()+1);
                        rec.setFatigue(rec.getFatigue()+0);
                    }
                    rec.setMorale(rec.getMorale()-roundGroup.getAssists()+roundGroup.getFouls());
                }
            }
        }
        rebuildRanking(SessionData.assists);//重排积分榜
    }
}
