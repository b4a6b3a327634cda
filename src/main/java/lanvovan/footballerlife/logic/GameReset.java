/*
 * Puts the shared static career state back to its starting values before a new career begins.
 */
package lanvovan.footballerlife.logic;

import lanvovan.footballerlife.model.GameDate;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.PlayStyles;

public class GameReset {
    /**
     * Restores new-career defaults in GameState. playerName, position, nationality and messages are
     * left as they are.
     */
    public static void resetGame(){
        GameDate date=new GameDate();
        date.setYear(2018);
        date.setMonth(1);
        GameState.club ="无";
        GameState.league ="无";
        GameState.age =18;
        GameState.ability =50;
        GameState.reputation =0;
        GameState.maxEnergy =100;
        GameState.morale =80;
        GameState.confidence =80;
        GameState.pressure =60;
        GameState.focus =60;
        GameState.joinedClub=false;
        GameState.retired=false;
        GameState.awayScore =0;
        GameState.goldenBall=false;
        GameState.captain=false;
        GameState.allAchievements=false;
        GameState.renewalYears =0;
        // Relocks every play style; stylesUnlocked must be at least as long as PlayStyles.styles.
        for(int i=0;i<PlayStyles.styles.length;i++){
            GameState.stylesUnlocked[i]=false;
        }
    }
}
