package lanvovan.footballerlife.match;

/**
 * Maps a score to a rating from 3 to 5.
 */
public class StarRater {

    public int rate(int actionScore) {
        // Both bounds are exclusive: 81 gives 5, 80 and 61 give 4, 60 gives 3.
        if (actionScore > 80) {
            return 5;
        } else if (actionScore > 60) {
            return 4;
        } else {
            return 3;
        }
    }
}
