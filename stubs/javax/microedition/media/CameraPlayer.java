/*
 * Stand-in for the phone's camera (a device, host side): a player whose VideoControl snapshot is
 * the bytes of the image file that the JVM property camera.snapshot names.
 */
package javax.microedition.media;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.media.control.VideoControl;

import org.microemu.midp.media.BasicPlayer;

final class CameraPlayer extends BasicPlayer implements VideoControl {

    public void close() {
        setState(CLOSED);
    }

    public String getContentType() {
        return "image/png";
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public Control getControl(String type) {
        return type.endsWith("VideoControl") ? this : null;
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        // Manager makes a CameraPlayer only when camera.snapshot is set.
        String path = System.getProperty("camera.snapshot");
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new MediaException("Camera image not readable: " + path);
        }
    }
}
