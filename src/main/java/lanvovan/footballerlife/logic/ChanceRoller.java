/*
 * Turns a percentage into a random yes-or-no outcome.
 */
package lanvovan.footballerlife.logic;

public class ChanceRoller {

    // true with a probability of chance percent
    public static boolean rollChance(int chance){
        Boolean[] pool = new Boolean[100];
        for (int i = 0; i < 100; i++) {
            pool[i] = false;
        }

        // A chance of zero or less leaves every slot false, and a chance above 100 makes this loop
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < chance; i++) {
            pool[i] = true;
        }

        // Math.random() is below 1, so the index runs from 0 to 99; with chance 30, indices 0 to
        // 29 give true.
        int i = (int) (Math.random() * 100);
        return pool[i];
    }

}
