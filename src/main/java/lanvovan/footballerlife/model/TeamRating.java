package lanvovan.footballerlife.model;

/**
 * Computes a weighted overall score from the current attributes and position.
 */
public class TeamRating {

    public static double overallScore() {
        double base;
        // Only positions 1, 2 and 23 are scored. Any other value returns 0.0 without adding fitness
        // and mentality.
        switch (GameState.position) {
            case 1:
                base = GameState.attack * 0.5 + GameState.midfield * 0.15 + GameState.defense * 0.2;
                break;
            case 2:
            case 23:
                base = GameState.attack * 0.35 + GameState.midfield * 0.2 + GameState.defense * 0.3;
                break;
            default:
                return 0.0;
        }
        // The weights sum to 1.0 for both position groups, so all attributes at 50 give 50.0.
        return base + GameState.fitness * 0.1 + GameState.mentality * 0.05;
    }
}
