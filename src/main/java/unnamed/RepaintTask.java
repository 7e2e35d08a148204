package unnamed;

import java.util.TimerTask;

/**
 * Steps the splash's loading message on each run of its 500 ms timer.
 */
final class RepaintTask extends TimerTask {

    private SplashCanvas canvas;

    public RepaintTask(SplashCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        // Only ever increases here; SplashCanvas picks the message from it.
        canvas.messageIndex++;
        canvas.repaint();
    }
}
