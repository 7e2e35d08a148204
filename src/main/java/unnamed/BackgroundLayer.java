/*
 * Holds one cropped background image per level and the horizontal scroll position used to draw it.
 * initOrigin must run before loadImages, since it stores the canvas size each image is cropped to.
 * loadImages then picks the image for LevelMap's current level, and selectImage can swap it later.
 * setScrolling writes static direction flags shared by every instance, and each scroll call moves
 * scrollX one pixel, wrapping within the sprite's width.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BackgroundLayer
{

    // game width and height
    private int width;
    private int height;
    public int scrollX = 0;
    public int scrollY = 0;
    private int originX;
    private int originY;
    public static boolean scrollingLeft;
    public static boolean scrollingRight;
    private LevelMap progress;

    // gamecanvas instance
    private GameCanvas game;
    // photo sequence background images
    public int imageCount = 3;
    /**
     * Sized once from imageCount at construction; changing imageCount later does not resize it.
     */
    private Image[] images = new Image[imageCount];
    public Sprite sprite;
    public Sprite activeSprite;

    public BackgroundLayer(GameCanvas game)
    {
        this.game = game;

        progress = new LevelMap();
    }

    public final void initOrigin()
    {
        width = game.getWidth();
        height = game.getHeight();
        originY = height;
        originX = width;
    }

    // load's 3 background images
    public final void loadImages()
    {
        try
        {
            for (int i = 0; i < imageCount; ++i)
            {
                // crop's the images
                images[i] = ImageUtil.cropImage(Image.createImage("/res/game/background" + (i + 1) + ".png"), originX, originY);
            }

            // sets current index image
            sprite = new Sprite(
                    images[progress.currentLevel],
                    images[progress.currentLevel].getWidth(),
                    images[progress.currentLevel].getHeight());
            this.activeSprite = sprite;
        }
        catch (Exception exception)
        {
            // catches probable IO and null pointer exceptions
        }

    }

    public final void selectImage(int index)
    {
        sprite = new Sprite(images[index], images[index].getWidth(), images[index].getHeight());
        this.activeSprite = sprite;
    }

    /**
     * If both arguments are true, scrollingRight is set and scrollingLeft keeps its previous
     * value; otherwise each flag mirrors its argument.
     */
    public static void setScrolling(boolean goLeft, boolean goRight)
    {
        if (goRight)
        {
            scrollingRight = true;
        }
        else if (goLeft)
        {
            scrollingLeft = true;
        }

        if (!goRight)
        {
            scrollingRight = false;
        }
        if (!goLeft)
        {
            scrollingLeft = false;
        }
    }

    public final void scroll()
    {
        if (scrollingLeft)
        {
            // scrollX stays between minus the sprite width and -1: with a 240-pixel sprite, moving
            // left goes -1, -2 … -240, then wraps to -1; moving right runs the other way and jumps
            // from -1 to -240.
            if (scrollX > -this.sprite.getWidth())
            {
                scrollX--;
            }
            else
            {
                scrollX = -1;
            }

            scrollY = 0;
        }
        else if (scrollingRight)
        {
            if (scrollX < -1)
            {
                scrollX++;
            }
            else
            {
                scrollX = -this.sprite.getWidth();
            }

            scrollY = 0;
        }
    }
}
