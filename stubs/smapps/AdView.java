/*
 * Stand-in for the ad SDK's view (the SDK is not to be had): it starts the app's AdLoader fetch
 * and draws the ad image that the fetch puts in the ad queue. A tap on the ad opens its click URL
 * through the MIDlet; a tap or a key closes it.
 */
package smapps;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.AppController;

public final class AdView {

    private static boolean pointerEnabled;
    private final MIDlet midlet;
    private final AdListener listener;
    private final Canvas canvas;
    private final AdLoader loader;

    private AdView(MIDlet midlet, int width, int height, AdListener listener, Canvas canvas) {
        this.midlet = midlet;
        this.listener = listener;
        this.canvas = canvas;
        this.loader = new AdLoader(midlet, width, height);
    }

    public static AdView create(MIDlet midlet, int width, int height, AdListener listener, Canvas canvas, String rfwp) {
        AdView view = new AdView(midlet, width, height, listener, canvas);
        AppController.midlet = midlet;
        AppController.getInstance().listener = listener;
        view.loader.fetchAd(false);
        return view;
    }

    public static void setPointerEnabled(boolean enabled) {
        pointerEnabled = enabled;
    }

    public void setVisible(boolean visible) {
    }

    private static Image adImage() {
        Vector queue = AppController.getInstance().adQueue;
        return queue.isEmpty() || !(queue.elementAt(0) instanceof Image) ? null : (Image) queue.elementAt(0);
    }

    /** Draws the ad; false when ads are off or the fetch ended with no ad. */
    public boolean paint(Graphics g) {
        if (!AdManager.getInstance().isEnabled()) {
            return false;
        }
        Image image = adImage();
        if (image == null && (AppController.adReady || loader.getAdStatus() == 1)) {
            return false;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
        g.setColor(0xffffff);
        if (image == null) {
            g.drawString("Loading ad...", width / 2, height / 2, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawImage(image, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        return true;
    }

    public void pointerPressed(int x, int y) {
        if (pointerEnabled && adImage() != null) {
            ((AdCallbacks) midlet).iOpenUrl((String) AppController.getInstance().adQueue.elementAt(1));
            listener.onAdsClosed();
        }
    }

    public void keyPressed(int keyCode) {
        listener.onAdsClosed();
    }
}
