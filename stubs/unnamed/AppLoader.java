package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * STAND-IN for the ad service's loader, which is outside this project and is not rebuilt: it asks
 * no server for anything. load() runs the project's UserAgentThread and DataLoadThread as the real
 * loader does; loadData hands the listener a blank placeholder ad and a click URL on this machine.
 */
final class AppLoader {

    /**
     * How long the stand-in's fetch takes, so the splash's loading message is seen.
     */
    private static final long FETCH_MILLIS = 2000L;

    private final String appId;
    private final int width;
    private final int height;
    private final LoadListener listener;
    private String userAgent;

    AppLoader(MIDlet midlet, String appId, int width, int height, LoadListener listener, String store,
            String flag) {
        this.appId = appId;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    void load() {
        new UserAgentThread(this).start();
        new DataLoadThread(this).start();
    }

    /**
     * The device name that an ad request carries.
     */
    static void loadUserAgent(AppLoader loader) {
        loader.userAgent = System.getProperty("microedition.platform");
    }

    /**
     * Hands the listener a blank ad of half the screen and the URL a click on it opens.
     */
    static void loadData(AppLoader loader) throws InterruptedException {
        Thread.sleep(FETCH_MILLIS);
        Vector ad = new Vector();
        ad.addElement(Image.createImage(loader.width / 2, loader.height / 2));
        ad.addElement("http://localhost/ad?app=" + loader.appId + "&ua=" + loader.userAgent);
        loader.listener.onLoaded(ad);
    }
}
