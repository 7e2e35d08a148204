/*
 * Splash screen shown while an AppLoader fetches content. start creates the loader and a 500 ms
 * RepaintTask timer, and paint draws the loaded image centred or a loading message picked by
 * messageIndex. If onLoaded delivers an image, commands are added: Click opens the loaded URL, and
 * Skip (main mode) or Exit (otherwise) leaves. With no image, or on onDone, control goes straight
 * to startMainApp or midpStop depending on mainAppMode. Both callbacks stop the timer.
 */
package unnamed;

import MidLet.ApplicationMidlet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas implements LoadListener, CommandListener {

    /**
     * Static, and replaced with a new loader on every start call.
     */
    private static AppLoader loader;
    private Image image = null;
    private Command startCommand, exitCommand, skipCommand;
    private String url;
    private String[] loadingMessages = {"Loading Data.", "Loading Data..", "Loading Data..."};
    /**
     * Chooses startMainApp or midpStop on every way out, and Skip or Exit as the leaving command.
     */
    boolean mainAppMode = true;
    ApplicationMidlet midlet;
    private int width = getWidth();
    private int height = getHeight();
    private Timer timer;
    private Font font = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_BOLD, Font.SIZE_SMALL);
    int messageIndex = 0;

    public final void sizeChanged(int w, int h) {
        height = h;
        width = w;
    }

    public SplashCanvas(ApplicationMidlet midlet) {
        this.midlet = midlet;
    }

    public final void start(boolean isApp) {
        messageIndex = 0;
        width = getWidth();
        height = getHeight();
        mainAppMode = isApp;
        loader = new AppLoader(midlet, "APPOSAURUS_APP_ID", width, height, this, "other", "true");
        loader.load();
        // The timer is created only when absent. stopTimer nulls it, so a later start schedules a
        // new one.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new RepaintTask(this), 500L, 500L);
        }
    }

    protected final void paint(Graphics graphics) {
        // "other" never equals "ovi", so the background is black and the text white.
        if ("other".equals("ovi")) {
            graphics.setColor(255, 255, 255);
        } else {
            graphics.setColor(0, 0, 0);
        }
        graphics.fillRect(0, 0, width, height);
        graphics.setFont(font);
        if ("other".equals("ovi")) {
            graphics.setColor(0, 0, 0);
        } else {
            graphics.setColor(255, 255, 255);
        }
        if (image != null) {
            graphics.drawImage(image, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
        } else {
            // Example: messageIndex 4 gives 4 % 3 = 1, "Loading Data..".
            graphics.drawString(loadingMessages[messageIndex % 3],
                    width / 2, height / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void onLoaded(Vector vector) {
        // Element 0 must be an Image or null and element 1 a String, or the casts throw
        // ClassCastException.
        image = (Image) vector.elementAt(0);
        url = (String) vector.elementAt(1);
        if (image != null) {
            repaint();
            serviceRepaints();
            try {
                // Earlier commands are removed before new ones are made so a repeated onLoaded
                // does not stack them. Failures here are ignored.
                removeCommand(startCommand);
                removeCommand(skipCommand);
                removeCommand(exitCommand);
            } catch (Exception e) {
            }
            startCommand = new Command("Click", Command.OK, 1);
            skipCommand = new Command("Skip", Command.CANCEL, 2);
            exitCommand = new Command("Exit", Command.EXIT, 3);
            if (mainAppMode) {
                addCommand(startCommand);
                addCommand(skipCommand);
            } else {
                addCommand(startCommand);
                addCommand(exitCommand);
            }
            setCommandListener(this);
        } else if (mainAppMode) {
            midlet.startMainApp();
        } else {
            midlet.midpStop();
        }
        stopTimer();
    }

    public final void onDone() {
        if (mainAppMode) {
            midlet.startMainApp();
        } else {
            midlet.midpStop();
        }
        stopTimer();
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == startCommand) {
            try {
                // If the URL cannot be opened, the stack trace is printed and the splash stays up.
                midlet.platformRequest(url);
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (command == skipCommand) {
            midlet.startMainApp();
        }
        if (command == exitCommand) {
            midlet.midpStop();
        }
    }
}
