/*
 * Collects player names, each listed once, from the values of the map returned by
 * FootballDataLoader.loadLeagues after OD.db is opened. Each value is cast to Scout, and
 * isNotListed scans the growing name list so that a repeated name is skipped. Names keep the map's
 * iteration order.
 */
package lanvovan.footballerlife.model;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import lanvovan.footballerlife.database.FootballDataLoader;

public class Scout{

    private String name;
    private String club;
    public String getName() {
        return name;
    }

    public ArrayList findCandidates(Context context){
        ArrayList<String> candidates = new ArrayList<>();
        FootballDataLoader helper = new FootballDataLoader();
        helper.openDatabase(context,"OD.db","OD.png");
        Map scouts =  helper.loadLeagues();
        for(Object object : scouts.entrySet()){
            // Every value must be a Scout, or the cast throws ClassCastException.
            Scout scout = (Scout) ((Map.Entry) object).getValue();
            if(isNotListed(candidates,scout)){
                candidates.add(scout.getName());
            }
        }

        return candidates;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns false at the first equal name and true for an empty list; a null name throws
     * NullPointerException once the list is non-empty.
     */
    boolean isNotListed(ArrayList list, Scout scout){
        boolean flag = true;
        if(list.size()!=0){
            for(int i = 0 ; i<list.size();i++){
                if(scout.getName().equals((String)list.get(i))){
                    flag = false;
                    Log.d("24234","not");
                    return  flag;
                }else{
                    Log.d("24234","exist ");
                }


            }
        }

        return flag;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }
}
