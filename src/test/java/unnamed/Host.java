package unnamed;

import MidLet.ApplicationMidlet;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's headless host, as a 320x240 device, and
 * helps tests act on what it shows.
 */
final class Host {

    private static ApplicationMidlet midlet;

    /**
     * Synchronized, so the host is started only once even if tests call from several threads.
     */
    static synchronized ApplicationMidlet midlet() {
        if (midlet == null) {
            // The system class loader makes the MIDlet's classes the test's own, so tests can cast
            // and reach package members. The device is 320 x 240.
            Headless.main(new String[]{"--appclassloader", "system", "--resizableDevice", "320", "240",
                    "MidLet.ApplicationMidlet"});
            // Taken from the bridge once Headless.main has returned.
            midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet()).getCurrent();
    }

    /**
     * Waits up to five seconds for the host to show a displayable of the given class.
     */
    static Displayable waitFor(Class type) throws InterruptedException {
        // 100 tries 50 ms apart is five seconds. If the type never shows, whatever is current is
        // returned, and the caller's cast or check then fails.
        for (int i = 0; i < 100 && !type.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        return current();
    }

    /**
     * The command with this label on d, waiting up to five seconds for it to be added.
     */
    static Command command(Displayable d, String label) throws Exception {
        // Displayable's getCommands is not public, so it is reached by reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (int i = 0; i < 100; i++) {
            Vector all = (Vector) commands.invoke(d);
            for (int j = 0; j < all.size(); j++) {
                if (((Command) all.elementAt(j)).getLabel().equals(label)) {
                    return (Command) all.elementAt(j);
                }
            }
            Thread.sleep(50);
        }
        // null when no command with that label appeared within five seconds.
        return null;
    }

    /**
     * The menu, reached through the splash's Skip command.
     */
    static GameScreen menu() throws Exception {
        Displayable shown = waitFor(SplashCanvas.class);
        ((SplashCanvas) shown).commandAction(command(shown, "Skip"), shown);
        return (GameScreen) waitFor(GameScreen.class);
    }

    /**
     * Paints c once on a screen-sized image, as the host does when it shows c.
     */
    static void paint(GameCanvas c) {
        // The same 320 x 240 size as the device.
        c.paint(Image.createImage(320, 240).getGraphics());
    }
}
