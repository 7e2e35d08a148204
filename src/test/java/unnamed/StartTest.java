/*
 * Drives the start-up path: the splash animates while the ad loads, Click keeps it showing, and
 * Skip reaches the game menu.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashCyclesLoadingShowsTheAdThenSkipOpensTheMenu() throws Exception {
        SplashCanvas splash = (SplashCanvas) Host.waitFor(SplashCanvas.class);
        Command click = Host.command(splash, "Click");
        assertNotNull(click);
        // The loading message stepped every 500 ms while the ad loaded, and stops once it has.
        Thread.sleep(100);
        int steps = splash.messageIndex;
        assertTrue(steps >= 2);
        Thread.sleep(700);
        assertEquals(steps, splash.messageIndex);

        // Clicking the ad must leave the splash as the current screen.
        splash.commandAction(click, splash);
        assertSame(splash, Host.current());
        splash.commandAction(Host.command(splash, "Skip"), splash);
        assertTrue(Host.waitFor(GameScreen.class) instanceof GameScreen);
    }
}
