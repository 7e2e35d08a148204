package unnamed;

import MidLet.ApplicationMidlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The main menu. The logo row is drawn above and the banner row below whatever currentScreen
 * shows: the menu items, the help page or the about page, which also get the keys and taps.
 */
public final class GameScreen extends Canvas {

    /**
     * Height of each ad row; GameCanvas sets it to its own top margin.
     */
    public static int headerHeight = 35;
    public static int padding = 5;
    public static Image logoImage;
    public static Sprite logoSprite;
    public static String logoUrl;
    public static Image bannerImage;
    public static Sprite bannerSprite;
    public static String bannerUrl;

    /**
     * currentScreen holds one of these three values; any other value paints and handles keys as
     * mainScreen.
     */
    final int mainScreen = 0;
    final int helpScreen = 1;
    final int aboutScreen = 2;
    int currentScreen = mainScreen;
    ApplicationMidlet midlet;
    /**
     * FrameTimerTask steps frameIndex through 0 to frameCount - 1; the selected item is underlined
     * in the first half of that cycle, so the underline blinks.
     */
    int frameIndex = 0;
    int frameCount = 4;

    private String[] items = {"Play Game", "Help", "About", "Exit"};
    private int selected = 0;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    HelpScreen help;
    AboutScreen about;
    private GameCanvas game;
    private int width;
    private int height;

    public GameScreen(ApplicationMidlet midlet) {
        this.midlet = midlet;
        // Switched on before refresh, so the size read there already covers the full screen.
        setFullScreenMode(true);
        refresh();
        help = new HelpScreen(this);
        about = new AboutScreen(this);
        // Runs every 100 ms, so with frameCount 4 the underline shows for 200 ms and hides for 200
        // ms.
        new Timer().schedule(new FrameTimerTask(this), 0L, 100L);
    }

    final void tick() {
        repaint();
    }

    /**
     * Rereads the canvas size that the items and taps are laid out by.
     */
    final void refresh() {
        width = getWidth();
        height = getHeight();
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, width, height);
        // The ad rows are there once FrameTimerTask has run.
        if (logoSprite != null && bannerSprite != null) {
            // The logo's bottom edge sits on headerHeight, so a 30-pixel-tall logo is drawn at y
            // 5.
            logoSprite.setPosition((width - logoSprite.getWidth()) / 2, headerHeight - logoSprite.getHeight());
            logoSprite.paint(g);
            // The banner's top edge sits headerHeight above the bottom, at y 205 on a
            // 240-pixel-tall screen.
            bannerSprite.setPosition((width - bannerSprite.getWidth()) / 2, height - headerHeight);
            bannerSprite.paint(g);
        }
        if (currentScreen == helpScreen) {
            help.paint(g);
        } else if (currentScreen == aboutScreen) {
            about.paintMenu(g);
        } else {
            g.setFont(font);
            for (int i = 0; i < items.length; i++) {
                int y = itemTop(i);
                g.setColor(i == selected ? 0xFFFF00 : 0xFFFFFF);
                g.drawString(items[i], width / 2, y, Graphics.HCENTER | Graphics.TOP);
                // Underlined while frameIndex is 0 or 1.
                if (i == selected && frameIndex < frameCount / 2) {
                    // A 2-pixel bar directly under the text, as wide as the item's text.
                    g.fillRect((width - font.stringWidth(items[i])) / 2, y + font.getHeight(), font.stringWidth(items[i]), 2);
                }
            }
        }
    }

    /**
     * Items stand one font height plus padding apart, below the logo row.
     */
    final int itemTop(int item) {
        // With headerHeight 35 and padding 5, item 0 is at y 55 and each later item is font height
        // plus 5 lower.
        return headerHeight + 4 * padding + item * (font.getHeight() + padding);
    }

    protected final void keyPressed(int keyCode) {
        if (currentScreen == helpScreen) {
            help.handleKey(keyCode);
        } else if (currentScreen == aboutScreen) {
            about.handleKey(keyCode);
        } else if (keyCode == -1) {
            // Adding items.length first keeps the value non-negative, so up from item 0 wraps to
            // Exit at 3.
            selected = (selected + items.length - 1) % items.length;
        } else if (keyCode == -2) {
            selected = (selected + 1) % items.length;
        } else if (keyCode == -5) {
            open(selected);
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        if (currentScreen == helpScreen) {
            help.handlePointer(x, y);
        } else if (currentScreen == aboutScreen) {
            about.handlePointer(x, y);
        } else {
            for (int i = 0; i < items.length; i++) {
                // Each band runs from one item's top to the next one's, padding included. A tap
                // above item 0 or below the band under Exit does nothing.
                if (y >= itemTop(i) && y < itemTop(i + 1)) {
                    selected = i;
                    open(i);
                }
            }
        }
        repaint();
    }

    /**
     * Play Game starts a new game, Help and About show their pages, and Exit goes through the
     * splash, whose Exit command stops the MIDlet.
     */
    private void open(int item) {
        if (item == 0) {
            // Built once, and newGame resets it on every Play Game, so a game left halfway starts
            // over.
            if (game == null) {
                game = new GameCanvas(midlet);
            }
            game.newGame();
            Display.getDisplay(midlet).setCurrent(game);
        } else if (item == 1) {
            currentScreen = helpScreen;
        } else if (item == 2) {
            currentScreen = aboutScreen;
        } else {
            // A new splash each time; the one ApplicationMidlet made is not reused.
            SplashCanvas splash = new SplashCanvas(midlet);
            Display.getDisplay(midlet).setCurrent(splash);
            splash.start(false);
        }
    }
}
