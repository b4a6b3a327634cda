/*
 * Checks three career flags held in GameState, sets GameState.allAchievements when all of them are
 * true, and returns label and state pairs for display.
 */
package lanvovan.footballerlife.logic;

import lanvovan.footballerlife.model.GameState;

public class AchievementList {
    boolean[] current;
    boolean[] expected;
    int flagCount=3;//成就项目数量
    public AchievementList(){
        current=new boolean[flagCount];
        expected=new boolean[flagCount];
    }

    public String[] buildAchievementList(){
        current[0]= GameState.joinedClub;
        current[1]= GameState.captain;
        current[2]= GameState.goldenBall;
        for(int i=0;i<flagCount;i++){
            expected[i]=true;
        }
        // Stops at the first false flag, leaving allAchievements false; it ends true only when
        // every flag matched.
        for(int i=0;i<flagCount;i++){
            if(current[i]!=expected[i]){
                GameState.allAchievements=false;
                break;
            }else{
                GameState.allAchievements=true;
            }
        }
        // Eight strings in label, "true"/"false" pairs; the last pair reports the combined result.
        String[] achievements={"加入一家俱乐部",Boolean.toString(GameState.joinedClub),
                               "成为队长",Boolean.toString(GameState.captain),
                               "获得金球奖",Boolean.toString(GameState.goldenBall),
                               "获得全部成就！",Boolean.toString(GameState.allAchievements)};
        return achievements;
    }
}
