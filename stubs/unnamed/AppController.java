/*
 * Stand-in for the ad SDK's controller (the SDK is not to be had): a Canvas singleton holding
 * the ad queue that AdLoader fills, and telling the ad's listener when the ad is ready.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import smapps.AdListener;

public final class AppController extends Canvas {

    public static MIDlet midlet;
    public static boolean AdLoaded;
    public static boolean adReady;
    private static AppController instance;
    public final Vector adQueue = new Vector();
    public AdListener listener;

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    /** Marks the ad ready and has the ad's listener repaint. */
    public static void onAdReady() {
        adReady = true;
        AdListener listener = getInstance().listener;
        if (listener != null) {
            listener.refresh();
        }
    }

    protected void paint(Graphics g) {
    }
}
