package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sizes of the seven levels and the one being played; Level1 to Level7 hold the maps.
 */
public final class LevelMap {

    /**
     * Read from the maps when a LevelMap is made. columns counts row 0 only, so every row of a map
     * is taken to be that long.
     */
    public int[] rows = {
        Level1.map.length, Level2.map.length, Level3.map.length, Level4.map.length,
        Level5.map.length, Level6.map.length, Level7.map.length
    };
    public int[] columns = {
        Level1.map[0].length, Level2.map[0].length, Level3.map[0].length, Level4.map[0].length,
        Level5.map[0].length, Level6.map[0].length, Level7.map[0].length
    };
    public int currentLevel = 0;
    /**
     * The tile sprite, kept once built so every GameCanvas shares it.
     */
    public static Sprite levelCache;
    /**
     * Frames on the tile sheet, one per tile code 0 to 27.
     */
    private static final int TILE_COUNT = 28;

    /**
     * The tile sheet scaled so each of its frames is w x h.
     */
    public final Image getTileImage(int w, int h) throws IOException {
        // 28 frames side by side, so 16 x 16 tiles make a 448 x 16 sheet. The sheet is reloaded on
        // every call, and a failed load reaches the caller.
        return ImageUtil.scale(Image.createImage("/res/game/tiles.png"), w * TILE_COUNT, h);
    }
}
