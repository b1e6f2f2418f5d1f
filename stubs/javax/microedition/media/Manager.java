/*
 * Stand-in for the phone's media Manager, which has a camera: the emulator's own Manager answers
 * null for every locator. The app's classes come first on the classpath, so this one runs.
 * "capture://image" gives a CameraPlayer; every other locator, as in the emulator, null.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        return "capture://image".equals(locator) ? new CameraPlayer() : null;
    }

    public static String[] getSupportedContentTypes(String protocol) {
        return new String[0];
    }
}
