/*
 * Builds a complete PNG in memory from ARGB pixels. The output is the signature, an IHDR chunk for
 * 8-bit RGBA, one IDAT chunk with the rows deflated by ZlibDeflater, and an empty IEND chunk. Each
 * chunk is written as its length, its type, its data and a CRC over the type and data.
 */
package Classes;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PngEncoder {

    /**
     * Built on the first updateCrc call and then reused by every later chunk.
     */
    private static int[] crcTable = null;

    public static byte[] encode(int width, int height, int[] rgb) throws IOException {
        byte[] signature = {-119, 80, 78, 71, 13, 10, 26, 10};  // PNG signature
        byte[] ihdr = null;
        byte[] idat = null;
        byte[] iend = null;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream(13);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(width);
        out.writeInt(height);
        // Bit depth 8 and colour type 6, truecolour with alpha, followed by compression, filter
        // and interlace methods, all 0.
        out.writeByte(8);
        out.writeByte(6);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        ihdr = writeChunk("IHDR", bytes.toByteArray());
        idat = buildImageData(width, height, rgb);
        iend = writeChunk("IEND", new byte[0]);
        bytes = new ByteArrayOutputStream(signature.length + ihdr.length + idat.length + iend.length);
        bytes.write(signature);
        bytes.write(ihdr);
        bytes.write(idat);
        bytes.write(iend);
        return bytes.toByteArray();
    }

    private static byte[] buildImageData(int width, int height, int[] rgb) throws IOException {
        // Each row is one filter byte plus four bytes per pixel. A 2 by 3 image needs 2*3*4+3 = 27
        // bytes. rgb must hold at least width*height pixels in row order.
        byte[] bytes = new byte[(width * height * 4) + height];
        int src = 0;
        int dst = 0;
        int y = 0;

        while (y < height) {
            // Filter type 0 (none) leads every row.
            bytes[dst++] = 0;
            int x = 0;
            while (x < width) {
                int p = rgb[src++];
                bytes[dst++] = (byte) ((p >> 16) & 255);
                bytes[dst++] = (byte) ((p >> 8) & 255);
                bytes[dst++] = (byte) (p & 255);
                // The alpha byte from the top of the pixel goes last, giving the R, G, B, A order
                // that colour type 6 needs.
                bytes[dst++] = (byte) (p >> 24);
                ++x;
            }
            ++y;
        }
        return writeChunk("IDAT", ZlibDeflater.compress(bytes));
    }

    private static byte[] writeChunk(String type, byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 12);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(data.length);
        byte[] typeBytes = new byte[4];
        int i = 0;
        while (i < 4) {
            typeBytes[i] = (byte) type.charAt(i);
            ++i;
        }
        out.write(typeBytes);
        out.write(data);
        // The CRC starts at all ones and is inverted when written, as PNG's CRC-32 requires. The
        // length field is not included.
        int crc = updateCrc(-1, typeBytes);
        crc = updateCrc(crc, data);
        out.writeInt(~crc);
        return bytes.toByteArray();
    }

    private static int updateCrc(int crc, byte[] bytes) {
        if (crcTable == null) {
            crcTable = new int[256];
            int i = 0;
            while (i < 256) {
                int c = i;
                int k = 0;
                while (k < 8) {
                    // The standard reflected CRC-32 polynomial written as a signed int. Each table
                    // entry is the result of eight shift steps on its index.
                    c = (c & 1) > 0 ? -306674912 ^ c >>> 1 : c >>> 1;
                    ++k;
                }
                crcTable[i] = c;
                ++i;
            }
        }
        int i = 0;
        while (i < bytes.length) {
            // The low byte of crc xor the next byte indexes the table, and & 255 drops the sign of
            // negative bytes.
            crc = crcTable[(crc ^ bytes[i]) & 255] ^ crc >>> 8;
            ++i;
        }
        return crc;
    }
}
