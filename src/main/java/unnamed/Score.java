/*
 * Keeps score, lives and coin count in static fields shared by all instances, and persists the
 * high score through Storage under the key "HighScore". The constructor reads the stored value: an
 * empty string sets 0, and a non-numeric value leaves the current high score unchanged.
 */
package unnamed;

public final class Score {

    private GameCanvas game;
    private static int currentScore = 0;
    public static int highScore = 0;
    public static int lives = 3;
    public static int coinCount = 0;

    public Score(GameCanvas gc) {
        game = gc;
        String s = Storage.read("HighScore");
        if (s.length() == 0) {
            highScore = 0;
            return;
        }
        try {
            highScore = Integer.parseInt(s);
        } catch (NumberFormatException numberformatexception) {
        }
    }

    public final void addLives(int i) {
        lives += i;
        // The game restarts from level 1 only when lives drop below zero, not at zero.
        if (lives < 0) {
            game.restartGame();
        }
        // Gaining lives also adds 200 points.
        if (i > 0) {
            addScore(200);
        }
    }

    public static void addCoin(int i) {
        ++coinCount;
        // The 100th coin makes coinCount 100, which grants a life and resets the count to 0.
        if (coinCount > 99) {
            ++lives;
            coinCount = 0;
        }
        addScore(100);
    }

    private static void addScore(int i) {
        currentScore += i;
        // Storage is written on every call that pushes the score past the record, not only once
        // per game.
        if (currentScore > highScore) {
            highScore = currentScore;
            Storage.write("HighScore", "" + highScore);
        }
    }

    public static void reset() {
        currentScore = 0;
        coinCount = 0;
        lives = 3;
    }
}
