/*
 * Stand-in for the UI toolkit's image scaler: a nearest-neighbour copy, alpha kept.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageScaler {

    public static Image scale(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] pixels = new int[sourceWidth * sourceHeight];
        source.getRGB(pixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] scaled = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * sourceHeight / height * sourceWidth;
            for (int x = 0; x < width; x++) {
                scaled[y * width + x] = pixels[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(scaled, width, height, true);
    }
}
