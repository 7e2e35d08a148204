/*
 * Works the menu that Host reaches by skipping the splash. This happens once for the whole class,
 * so every test shares one GameScreen and returns it to the main screen before ending. Taps are
 * aimed with itemTop so they land inside an item's row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    private static GameScreen menu;

    @BeforeClass
    public static void skipTheSplash() throws Exception {
        menu = Host.menu();
    }

    @Test
    public void keysAndTapsOpenHelpAndAboutAndTheRightSoftKeyOrBackImageReturns() {
        // selected stays on Help after the return, so one down reaches About.
        menu.pointerPressed(160, menu.itemTop(1));
        assertEquals(menu.helpScreen, menu.currentScreen);
        menu.keyPressed(-7);
        assertEquals(menu.mainScreen, menu.currentScreen);

        menu.keyPressed(-2); // from Help down to About
        menu.keyPressed(-5);
        assertEquals(menu.aboutScreen, menu.currentScreen);
        menu.pointerPressed(319, 239); // the back image
        assertEquals(menu.mainScreen, menu.currentScreen);
    }

    @Test
    public void aboutMovesOverItsThreeRowsWithWrapAround() {
        // About opens with row 1 selected. Two ups go 1 to 0 and then wrap to 2, and a down wraps
        // 2 back to 0.
        menu.pointerPressed(160, menu.itemTop(2));
        assertEquals(1, menu.about.selected);
        menu.keyPressed(-1);
        menu.keyPressed(-1);
        assertEquals(2, menu.about.selected);
        menu.keyPressed(-2);
        assertEquals(0, menu.about.selected);
        menu.keyPressed(-7);
        assertEquals(menu.mainScreen, menu.currentScreen);
    }

    @Test
    public void playGameStartsANewGameAndTheRightSoftKeyOrMenuIconReturns() throws Exception {
        menu.pointerPressed(160, menu.itemTop(0));
        GameCanvas game = (GameCanvas) Host.waitFor(GameCanvas.class);
        game.keyPressed(-7);
        assertSame(menu, Host.waitFor(GameScreen.class));

        // The second Play Game must reuse the same GameCanvas and reset its scrollX from -64 to 0.
        // Releasing a tap at (319, 1), the top-right menu icon, then returns to the menu.
        game.scrollX = -64;
        menu.pointerPressed(160, menu.itemTop(0));
        assertSame(game, Host.waitFor(GameCanvas.class));
        assertEquals(0, game.scrollX);
        game.pointerReleased(319, 1);
        assertSame(menu, Host.waitFor(GameScreen.class));

        // A game left before its first paint has no frame timer yet.
        new GameCanvas(Host.midlet()).keyPressed(-7);
        assertSame(menu, Host.waitFor(GameScreen.class));
    }
}
