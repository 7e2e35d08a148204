/*
 * Checks that coins turn into lives, that lives add points, and that the high score is written to
 * Storage, read back by a new Score, and kept when a lower game follows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class ScoreTest {

    private Score score;

    @Before
    public void newScore() {
        // Score's counters are static, so they must be reset or one test's coins carry into the
        // next.
        Score.reset();
        score = new Score(new GameCanvas(Host.midlet()));
    }

    @Test
    public void everyHundredthCoinGivesALifeAndALifeIsWorthTwoHundredPoints() {
        // Ninety-nine coins leave three lives; the hundredth adds one and zeroes the coin count.
        for (int i = 0; i < 99; i++) {
            Score.addCoin(1);
        }
        assertEquals(3, Score.lives);
        Score.addCoin(1);
        assertEquals(4, Score.lives);
        assertEquals(0, Score.coinCount);
        assertEquals(10000, Score.highScore);

        score.addLives(1);
        assertEquals(10200, Score.highScore);
    }

    @Test
    public void theHighScoreIsStoredAndReadBackByTheNextGameButNotLowered() {
        int best = Score.highScore;
        // Adds best/100 + 1 coins; the assertion below expects this to lift the score exactly 100
        // above the old best.
        for (int i = 0; i <= best / 100; i++) {
            Score.addCoin(1);
        }
        assertEquals(String.valueOf(best + 100), Storage.read("HighScore"));

        Score.highScore = 0;
        // highScore was cleared first, so a restored value proves the constructor read it from
        // Storage.
        new Score(new GameCanvas(Host.midlet()));
        assertEquals(best + 100, Score.highScore);

        Score.reset();
        Score.addCoin(1);
        assertEquals(best + 100, Score.highScore);
    }
}
