/*
 * Stand-in for the ad SDK's GIF decoder (the SDK is not to be had): the emulator's
 * Image.createImage decodes GIF, so it does the work.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class GifDecoder {

    private Image frame;

    /** Reads the stream to its end and decodes it; 0 when decoded, 1 when not. */
    public int read(InputStream in) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                bytes.write(b);
            }
            frame = Image.createImage(bytes.toByteArray(), 0, bytes.size());
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    public Image getFrame() {
        return frame;
    }
}
