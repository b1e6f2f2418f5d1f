/*
 * Stand-in for the second ad SDK's interstitial manager (the SDK is not to be had): it shows no
 * interstitial, and goes straight on to the MIDlet's callbacks.
 */
package smapps;

import javax.microedition.midlet.MIDlet;

public final class InterstitialManager {

    private final AdCallbacks callbacks;

    public InterstitialManager(MIDlet midlet, int type, String appId, AdCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** The start interstitial: the main app starts. */
    public void showStartAd() {
        callbacks.startMainApp();
    }

    /** The exit interstitial: the app ends. */
    public void showExitAd() {
        callbacks.ExisMainApp();
    }
}
