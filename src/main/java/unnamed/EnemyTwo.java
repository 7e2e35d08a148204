/*
 * Holds a second enemy's map position, facing and step state, which a periodic task reads and
 * changes. loadImage must run before the first getSprite, because getSprite builds the sprite from
 * the cropped sheet, split into four equal-width frames. On that first call it also starts a
 * single Timer that runs GameTickTask with this enemy every 300 ms after a 300 ms delay.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class EnemyTwo
{

    int rightFrames[] = { 2, 3 };

    int leftFrames[] = { 0, 1 };
    public boolean movingRight;
    public boolean movingLeft;
    public boolean active = false;
    private int frameCount = 4;
    public int column;
    public int row;
    public int map[][];
    public int offsetX = 0;

    int stepCount = 0;

    private Image image = null;
    public Sprite sprite;
    private Timer timer;
    GameCanvas game;

    public EnemyTwo(GameCanvas game)
    {
        this.game = game;
    }

    public final void loadImage(int tileWidth, int tileHeight)
    {
        try
        {
            // Height is tileHeight doubled, so this sheet crop is twice as tall as EnemyOne's for
            // the same argument.
            image = ImageUtil.cropImage(Image.createImage("/res/game/enemy2.png"), frameCount * tileWidth, tileHeight << 1);
        }
        catch (IOException e)
        {

        }
    }

    public final void reset()
    {
        // Clears the step counters and deactivates the enemy, but leaves the sprite and its
        // running timer in place.
        offsetX = stepCount = 0;
        active = false;
    }

    public final Sprite getSprite()
    {
        if (sprite == null)
        {
            sprite = new Sprite(image, image.getWidth() / frameCount, image.getHeight());
            sprite.setFrameSequence(this.rightFrames);

            if (timer == null)
            {
                timer = new Timer();
                timer.schedule(new GameTickTask(this), 300, 300);
            }
        }

        return sprite;
    }
}
