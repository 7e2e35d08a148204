/*
 * On each timer run while the game is playing and not paused, steps the coin sprite forward one
 * frame and the surprise sprite back one frame, using getters that create either sprite if absent.
 */
package unnamed;

import java.util.TimerTask;

final class ItemAnimTask extends TimerTask {

    private Controls sprites;

    public ItemAnimTask(Controls c) {
        sprites = c;
    }

    public final void run() {
        if (!sprites.game.paused && sprites.game.playing) {
            sprites.getCoinSprite().nextFrame();
            sprites.getSurpriseSprite().prevFrame();
        }
    }
}
