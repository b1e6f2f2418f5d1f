/*
 * Round-trips PngEncoder and ZlibDeflater output through the JDK's own decoders: a random ARGB
 * image encoded as PNG must read back through ImageIO with the same size and pixels, and random
 * bytes compressed by ZlibDeflater must inflate through java.util.zip.Inflater to exactly the
 * input.
 */
package Classes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Random;
import java.util.zip.Inflater;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PngEncoderTest {

    @Test
    public void aPngOfSeveralStoredBlocksReadsBackPixelForPixel() throws Exception {
        // 150x100 RGBA pixels with their filter bytes: 60100 bytes, two stored blocks
        int width = 150;
        int height = 100;
        int[] argb = new int[width * height];
        Random random = new Random(7);
        for (int i = 0; i < argb.length; i++) {
            // OR-ing in 0x01000000 makes each alpha byte at least 1, so no pixel is fully
            // transparent.
            argb[i] = random.nextInt() | 0x01000000;
        }
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(PngEncoder.encode(width, height, argb)));
        assertEquals(width, png.getWidth());
        assertEquals(height, png.getHeight());
        assertArrayEquals(argb, png.getRGB(0, 0, width, height, null, 0, width));
    }

    @Test
    public void zlibStreamsInflateBackAtTheBlockBoundaries() throws Exception {
        for (int length : new int[] {0, 32000, 64000, 64001}) {
            byte[] data = new byte[length];
            new Random(length).nextBytes(data);
            Inflater inflater = new Inflater();
            inflater.setInput(ZlibDeflater.compress(data));
            // With one spare byte, inflate returning exactly length shows that the stream holds no
            // further data.
            byte[] inflated = new byte[length + 1];
            assertEquals(length, inflater.inflate(inflated));
            // finished() is true only once the end of the zlib stream, with its Adler-32 check,
            // has been read.
            assertTrue(inflater.finished());
            byte[] back = new byte[length];
            System.arraycopy(inflated, 0, back, 0, length);
            assertArrayEquals(data, back);
        }
    }
}
