package dim.scoring;

/**
 * Marks that scoring is on; WordSelector only checks it for null.
 */
public class ScoreCalculator {
}
