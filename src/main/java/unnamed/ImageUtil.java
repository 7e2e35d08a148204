package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Image helpers and the images that every screen shares.
 */
public final class ImageUtil {

    /**
     * The back button drawn in the bottom-right corner of the help and about pages.
     */
    public static Image backImage;
    /**
     * The menu button drawn in the top-right corner of the game; drawn while menuState is 0.
     */
    public static Image menuImage;
    public static int menuState = 0;
    /**
     * Stands in for an ad row while no ad image has been loaded.
     */
    public static Image blankImage = Image.createImage(300, 30);

    static {
        // If back.png fails, menu.png is not tried, and whichever image did not load stays null.
        try {
            backImage = Image.createImage("/res/back.png");
            menuImage = Image.createImage("/res/menu.png");
        } catch (IOException e) {
            System.out.println(e.toString());
        }
    }

    /**
     * The top-left w x h of image; a side that image lacks is cut to image's own.
     */
    public static Image cropImage(Image image, int w, int h) {
        // Math.min keeps the region inside image. A region past its edge would make createImage
        // throw.
        return Image.createImage(image, 0, 0, Math.min(w, image.getWidth()),
                Math.min(h, image.getHeight()), Sprite.TRANS_NONE);
    }

    /**
     * image stretched or shrunk to w x h, each pixel taken from the nearest source pixel.
     */
    public static Image scale(Image image, int w, int h) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int[] source = new int[sourceWidth * sourceHeight];
        image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] target = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Integer division picks the nearest source pixel at or left of and above the
                // target. Scaling 10 wide to 4 takes source columns 0, 2, 5 and 7.
                target[y * w + x] = source[(y * sourceHeight / h) * sourceWidth + x * sourceWidth / w];
            }
        }
        // Alpha is kept, so transparent tile pixels stay transparent.
        return Image.createRGBImage(target, w, h, true);
    }
}
