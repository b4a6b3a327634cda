/*
 * Maps the player's age in GameState to a bonus value through fixed age bands.
 */
package lanvovan.footballerlife.logic;

import lanvovan.footballerlife.model.GameState;

public class AgeBonus {
    public String[] salaryLabels={"年薪"};
    public String[] goalLabels={"进球数"};
    public int defaultLevel=1;
    /**
     * Only index 1 is handled; any other index returns null. For example, age 25 fails the <23
     * test and passes <28, giving 5, while age 32 or over gives 1.
     */
    public Object computeBonus(int index){
        Integer KPI=null;
        switch(index){
            case 1:
                if(GameState.age <23){
                    KPI=6;
                }else if(GameState.age <28){
                    KPI=5;
                }else if(GameState.age <30){
                    KPI=3;
                }else if(GameState.age <32){
                    KPI=2;
                }else{
                    KPI=1;
                }
                break;
        }
        return KPI;
    }
}
