package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Enemy whose sprite is animated and moved by an EnemyMoveTask on its own timer once getSprite is
 * first called.
 */
public final class EnemyOne
{

    int[] rightFrames = new int[]{2, 3};

    int leftFrames[] = { 2, 3 };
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

    public EnemyOne(GameCanvas game)
    {
        this.game = game;
    }

    public final void loadImage(int tileWidth, int tileHeight)
    {
        try
        {
            // Crops the sheet to four tiles wide (frameCount times tileWidth) by tileHeight; on
            // IOException image stays null and getSprite will throw.
            image = ImageUtil.cropImage(Image.createImage("/res/game/enemy1.png"), frameCount * tileWidth, tileHeight);
        }
        catch (IOException e)
        {

        }
    }

    public final void reset()
    {
        offsetX = 0; stepCount = 0;
        active = false;
    }

    public final Sprite getSprite()
    {
        if (sprite == null)
        {
            // The cropped strip holds frameCount frames side by side, so each frame is a quarter of
            // its width.
            sprite = new Sprite(image, image.getWidth() / frameCount, image.getHeight());
            sprite.setFrameSequence(rightFrames);
            // Only one timer per enemy; it ticks every 300 ms after a 300 ms delay and is never
            // cancelled here.
            if (timer == null)
            {
                timer = new Timer();
                timer.schedule(new EnemyMoveTask(this), 300, 300);
            }
        }
        return sprite;
    }
}
