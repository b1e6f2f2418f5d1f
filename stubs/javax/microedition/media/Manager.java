/*
 * Stand-in for the phone's media Manager, which has a camera: the emulator's own Manager answers
 * null for every locator. The app's classes come first on the classpath, so this one runs.
 * "capture://image" gives a CameraPlayer, or, as on a phone with no camera, a MediaException when
 * the JVM property camera.snapshot is not set; every other locator, as in the emulator, null.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!"capture://image".equals(locator)) {
            return null;
        }
        if (System.getProperty("camera.snapshot") == null) {
            throw new MediaException("No camera");
        }
        return new CameraPlayer();
    }

    public static String[] getSupportedContentTypes(String protocol) {
        return new String[0];
    }
}
