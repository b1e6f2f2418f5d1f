/*
 * Stand-in for the second ad SDK's interstitial manager (the SDK is not to be had): it shows no
 * interstitial, and goes straight on to the MIDlet's callbacks.
 */
package smapps;

import javax.microedition.midlet.MIDlet;

public final class j {

    private final k callbacks;

    public j(MIDlet midlet, int type, String appId, k callbacks) {
        this.callbacks = callbacks;
    }

    /** The start interstitial: the main app starts. */
    public void a() {
        callbacks.startMainApp();
    }

    /** The exit interstitial: the app ends. */
    public void b() {
        callbacks.ExisMainApp();
    }
}
