/*
 * Stand-in for the ad SDK's listener (the SDK is not to be had).
 */
package smapps;

public interface AdListener {

    void onAdsClosed();

    void refresh();
}
