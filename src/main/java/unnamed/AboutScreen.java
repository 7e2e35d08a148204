/*
 * Draws an about page with title, version and credit text, a privacy-policy link and a back image,
 * and underlines one of up to three selectable entries. The selection runs from minIndex to
 * maxIndex, which the constructor fixes from the enabled flags: 0 is the logo link, 1 the privacy
 * policy and baseIndex + 1 the banner. handleKey moves the selection with wrap-around and, on the
 * select key, passes the matching URL to the midlet's platformRequest. handlePointer maps touch
 * regions onto that select key or onto going back. Painting reads the owner's size on each call
 * and uses static images held by GameScreen and ImageUtil.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen {


    private GameScreen owner;
    int screenHeight;
    int screenWidth;
    Font font = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Starts on entry 1, the privacy-policy link.
     */
    int selected = 1;
    /**
     * The banner entry's index is baseIndex + 1, which is 2 here.
     */
    private int baseIndex = 1;
    private int minIndex;
    private int maxIndex;
    /**
     * With both flags true the selectable range is 0 to 2.
     */
    private boolean[] enabled = {true, true};

    public AboutScreen(GameScreen owner) {
        this.owner = owner;
        screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();
        // Both flags are true, so minIndex is 0 and maxIndex is 2, and three entries cycle.
        if (enabled[0]) {
            minIndex = 0;
        } else {
            minIndex = 1;
        }
        if (enabled[1]) {
            maxIndex = baseIndex + 1;
        } else {
            maxIndex = baseIndex;
        }
    }

    final void paintMenu(Graphics graphics) {
        // Size is read again on each paint so the layout follows any change in canvas size.
        screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();

        graphics.setColor(255, 255, 255);
        graphics.setFont(font);
        graphics.drawString("Prince Castle", screenWidth / 2,
                GameScreen.headerHeight + GameScreen.padding + font.getHeight(), Graphics.HCENTER | Graphics.TOP);
        // The text lines stack below the header, each one step of font height plus 1 pixel lower
        // than the one before.
        graphics.drawString("Version: 1.0.0", screenWidth / 2,
                GameScreen.headerHeight + GameScreen.padding + 2 * (font.getHeight() + 1),
                Graphics.HCENTER | Graphics.TOP);
        graphics.drawString("Developed By:", screenWidth / 2,
                GameScreen.headerHeight + GameScreen.padding + 3 * (font.getHeight() + 1),
                Graphics.HCENTER | Graphics.TOP);
        graphics.drawString("Example Studio", screenWidth / 2,
                GameScreen.headerHeight + GameScreen.padding + 4 * (font.getHeight() + 1),
                Graphics.HCENTER | Graphics.TOP);
        graphics.setColor(255, 255, 255);
        // The link sits one text line plus 5 pixels above a band as tall as the logo image,
        // measured from the bottom.
        graphics.drawString("Read Privacy policy", screenWidth / 2,
                screenHeight - GameScreen.logoImage.getHeight() - (font.getHeight() + 5),
                Graphics.HCENTER | Graphics.TOP);
        graphics.drawImage(ImageUtil.backImage, screenWidth - ImageUtil.backImage.getWidth(),
                screenHeight - ImageUtil.backImage.getHeight(), Graphics.LEFT | Graphics.TOP);
        try {
            // Only one 2-pixel underline is drawn, because each highlight branch returns at once.
            if (GameScreen.logoImage != null) {
                if (selected == 0) {
                    graphics.setColor(255, 255, 0);
                    graphics.fillRect((screenWidth - GameScreen.logoImage.getWidth()) / 2,
                            GameScreen.headerHeight, GameScreen.logoImage.getWidth(), 2);
                    return;
                }
            }
            if (GameScreen.bannerImage != null) {
                if (selected == baseIndex + 1) {
                    graphics.setColor(255, 255, 0);
                    // The banner underline is sized and centred by the logo image's width, not the
                    // banner's.
                    graphics.fillRect((screenWidth - GameScreen.logoImage.getWidth()) / 2,
                            screenHeight - (GameScreen.headerHeight + 2), GameScreen.logoImage.getWidth(), 2);
                    return;
                }
            }
            // Any other selection, in practice entry 1, underlines the privacy-link text.
            graphics.setColor(246, 234, 46);
            graphics.fillRect((screenWidth / 2) - font.stringWidth("Read Privacy policy") / 2,
                    screenHeight - GameScreen.logoImage.getHeight() - 5,
                    font.stringWidth("Read Privacy policy"), 2);
            return;
        } catch (Exception exception) {
            return;
        }

    }

    protected final void handleKey(int keyCode) {
        // Key codes: -7 returns to the main screen, -1 and -2 move the selection, and -5 opens the
        // selected entry.
        switch (keyCode) {
            case -7:
                owner.currentScreen = owner.mainScreen;
                break;
            case -1:
                selected--;
                // Wrap-around: from 0, pressing -1 gives -1, which is below minIndex, so the
                // selection becomes maxIndex 2.
                if (selected < minIndex) {
                    selected = maxIndex;
                }
                break;
            case -2:
                selected++;
                if (selected > maxIndex) {
                    selected = minIndex;
                }
                break;
            case -5:
                // A failed platformRequest is swallowed and the screen stays as it is.
                if (selected == 0) {
                    try {
                        owner.midlet.platformRequest(GameScreen.logoUrl);
                        break;
                    } catch (Exception exception) {
                        break;
                    }
                }
                if (selected == 1) {
                    try {
                        owner.midlet.platformRequest("http://www.examplestudio.example/privacy-policy.html");
                        break;
                    } catch (Exception exception1) {
                        break;
                    }
                }
                if (selected == baseIndex + 1) {
                    try {
                        owner.midlet.platformRequest(GameScreen.bannerUrl);
                        break;
                    } catch (Exception exception2) {
                    }
                }
                break;
        }
    }

    protected final void handlePointer(int x, int y) {
        // Regions are checked in order and the first match wins. Taps in these regions open the
        // currently selected entry, not an entry chosen by the tap position.
        if (x > 0 && x < screenWidth) {
            if (y > screenHeight - GameScreen.logoImage.getHeight() &&
                    y < screenHeight - ImageUtil.backImage.getHeight()) {
                handleKey(-5);
                return;
            }
        }
        if (x > 0 && x < screenWidth - ImageUtil.backImage.getWidth()) {
            if (y > screenHeight - GameScreen.logoImage.getHeight() && y < screenHeight) {
                handleKey(-5);
                return;
            }
        }
        if (y >= screenHeight - GameScreen.logoImage.getHeight() - (font.getHeight() + 5) && y < screenHeight - GameScreen.logoImage.getHeight()) {
            handleKey(-5);
            return;
        }
        if (x > 0 && x < screenWidth && y > 0 && y < GameScreen.logoImage.getHeight()) {
            handleKey(-5);
            return;
        }
        // The back corner is reached only if none of the earlier regions matched.
        if (x > screenWidth - ImageUtil.backImage.getWidth() &&
                y > screenHeight - ImageUtil.backImage.getHeight()) {
            owner.currentScreen = owner.mainScreen;
        }
    }
}
