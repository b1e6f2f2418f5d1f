/*
 * Stand-in for the second ad SDK's MIDlet callbacks (the SDK is not to be had).
 */
package smapps;

public interface AdCallbacks {

    void startMainApp();

    void ExisMainApp();

    void iOpenUrl(String url);
}
