/*
 * Loads coin and surprise animation strips from resources, each cropped to the frame size times
 * its frame count, and builds a Sprite over each strip on first request. The first getter call
 * starts a single shared timer that runs ItemAnimTask every 200 ms. load must run before either
 * getter. An IOException from either read is ignored, and any image not yet read stays null.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Controls {

    private Timer timer;
    private static int[] coinFrames = new int[]{
        0, 1, 2, 3, 4, 5, 6, 7
    };
    private int coinFrameCount = 8;
    private Image coinImage = null;
    private Sprite coinSprite;
    private static int[] surpriseFrames = new int[]{
        0, 1, 2, 3
    };
    private int surpriseFrameCount = 4;
    private Image surpriseImage = null;
    private Sprite surpriseSprite;
    GameCanvas game;

    public Controls(GameCanvas gc) {
        game = gc;
    }

    public final void load(int frameWidth, int frameHeight) {
        try {
            // Example: with frameWidth 16, the coin strip is cropped to 128 pixels wide and split
            // into eight 16-pixel frames.
            coinImage = ImageUtil.cropImage(Image.createImage("/res/game/coin.png"),
                    frameWidth * coinFrameCount, frameHeight);
            surpriseImage = ImageUtil.cropImage(Image.createImage("/res/game/surprise.png"),
                    frameWidth * surpriseFrameCount, frameHeight);
        } catch (IOException ioexception) {
        }
    }

    public final Sprite getCoinSprite() {
        if (coinSprite == null) {
            coinSprite = new Sprite(coinImage, coinImage.getWidth() /
                    coinFrameCount, coinImage.getHeight());
            coinSprite.setFrameSequence(coinFrames);
            startTimer();
        }
        return coinSprite;
    }

    public final Sprite getSurpriseSprite() {
        if (surpriseSprite == null) {
            surpriseSprite = new Sprite(surpriseImage, surpriseImage.getWidth() /
                    surpriseFrameCount, surpriseImage.getHeight());
            surpriseSprite.setFrameSequence(surpriseFrames);
            startTimer();
        }
        return surpriseSprite;
    }

    private void startTimer() {
        // This guard means only one timer runs, whichever sprite is requested first.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ItemAnimTask(this), 200L, 200L);
        }
    }
}
