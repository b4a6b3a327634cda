/*
 * Tracks whether each of three play styles is unlocked, in a per-instance TreeMap keyed by the
 * names that the static styles array also lists. snapshot calls initialiseStatus first, so its six
 * entries pair each name with false.
 */
package lanvovan.footballerlife.model;

import java.util.Map;
import java.util.TreeMap;

public class PlayStyles {
    Map styleStatus = new TreeMap();
    public static String[] styles = new String[]{"猎豹","盘带高手","战斗精神"};
    String firstStyle = "猎豹";
    String secondStyle = "盘带高手";
    String thirdStyle = "战斗精神";

    public Map initialiseStatus(){
        styleStatus.put(firstStyle,false);
        styleStatus.put(secondStyle,false);
        styleStatus.put(thirdStyle,false);
        return styleStatus;
    }
    public void clearStatus(){
        // Replacing the value of an existing key is not a structural change to the TreeMap, so
        // this loop throws no ConcurrentModificationException; on a map never initialised it does
        // nothing.
        for(Object object : styleStatus.entrySet()){
            String key = (String)((Map.Entry) object).getKey();
            styleStatus.put(key,false);
        }
    }

    public String[] snapshot(){
        initialiseStatus();
        String[] array = {
                firstStyle,Boolean.toString((Boolean) styleStatus.get(firstStyle)),
                secondStyle,Boolean.toString((Boolean) styleStatus.get(secondStyle)),
                thirdStyle,Boolean.toString((Boolean) styleStatus.get(thirdStyle)),
        };
        return array;
    }
}
