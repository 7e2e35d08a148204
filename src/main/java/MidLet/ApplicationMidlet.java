package MidLet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;
import unnamed.SplashCanvas;

/**
 * The start class: shows the splash, which leads into the menu once the ad has loaded or been
 * skipped.
 */
public class ApplicationMidlet extends MIDlet {

    private SplashCanvas splash;
    private GameScreen menu;

    protected void startApp() {
        // A resumed MIDlet keeps the screen it had.
        if (splash == null) {
            splash = new SplashCanvas(this);
            Display.getDisplay(this).setCurrent(splash);
            // The menu's Exit item starts a fresh splash with false instead of true.
            splash.start(true);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Shows the menu, made on first use.
     */
    public void startMainApp() {
        // Made once, so coming back from the game or the splash keeps the same menu and its
        // selection.
        if (menu == null) {
            menu = new GameScreen(this);
        }
        Display.getDisplay(this).setCurrent(menu);
    }

    /**
     * The game's way back to the menu.
     */
    public void StartMenuScreen() {
        startMainApp();
    }

    public void midpStop() {
        // notifyDestroyed does not call destroyApp itself, so it is called here first.
        destroyApp(true);
        notifyDestroyed();
    }
}
