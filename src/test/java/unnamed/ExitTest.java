/*
 * Picks the menu's Exit item by keys, fires the new splash's Exit command, and then reads the
 * private destroyed field that the host's MIDlet class declares.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitGoesThroughTheSplashWhoseExitEndsTheMidlet() throws Exception {
        GameScreen menu = Host.menu();
        menu.keyPressed(-1); // up from Play Game wraps to Exit
        // -5 opens the selected item, and Exit puts up a fresh splash.
        menu.keyPressed(-5);
        Displayable splash = Host.waitFor(SplashCanvas.class);
        ((SplashCanvas) splash).commandAction(Host.command(splash, "Exit"), splash);

        Field destroyed = MIDlet.class.getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        assertTrue(destroyed.getBoolean(Host.midlet()));
    }
}
