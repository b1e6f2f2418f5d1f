/*
 * Stand-in for the UI toolkit's image wrapper around an lcdui Image.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageHelper {

    final Image image;

    private ImageHelper(Image image) {
        this.image = image;
    }

    public static ImageHelper load(String path) throws IOException {
        return new ImageHelper(Image.createImage(path));
    }

    public ImageHelper scale(int width, int height) {
        return new ImageHelper(ImageScaler.scale(image, width, height));
    }

    /** Decodes the bytes, and throws IllegalArgumentException when they are no image. */
    public static void verify(byte[] data, int offset, int length) {
        Image.createImage(data, offset, length);
    }
}
