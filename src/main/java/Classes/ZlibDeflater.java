package Classes;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class ZlibDeflater {

    public static byte[] compress(byte[] bytes) throws IOException {
        // Capacity is the data, plus 6 bytes for the header and Adler-32, plus 5 bytes per extra
        // block header.
        ByteArrayOutputStream bout = new ByteArrayOutputStream(bytes.length + 6 + (bytes.length / 32000) * 5);
        DataOutputStream dout = new DataOutputStream(bout);
        // CMF 8 and FLG 29 are used because 8*256 + 29 = 2077 = 31*67, which passes the zlib
        // header check.
        dout.writeByte(8);
        dout.writeByte(29);

        // stored (uncompressed) blocks of at most 32000 bytes
        int pos = 0;
        // Data goes into stored blocks of at most 32000 bytes. Empty input still writes one final
        // block of length 0.
        while (bytes.length - pos > 32000) {
            writeBlock(dout, false, bytes, pos, (char) 32000);
            pos += 32000;
        }
        writeBlock(dout, true, bytes, pos, (char) (bytes.length - pos));

        dout.writeInt(adler32(bytes));
        return bout.toByteArray();
    }


    private static void writeBlock(DataOutputStream dout, boolean last, byte[] bytes, int pos, char len) throws IOException {
        // The BFINAL bit is set on the last block, with BTYPE 00 (stored). A stored block's data
        // starts on a byte boundary.
        dout.writeByte((byte) (last ? 1 : 0));
        dout.writeByte((byte) len);
        dout.writeByte((byte) ((len >> 8) & 0xFF));
        // LEN is written little-endian, then NLEN, its one's complement.
        dout.writeByte((byte) ~len);
        dout.writeByte((byte) ((~len >> 8) & 0xFF));
        dout.write(bytes, pos, len);
    }


    private static int adler32(byte[] bytes) {
        int s1 = 1, s2 = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Signed bytes are made unsigned. The mod 65521 at each step keeps both sums in range.
            s1 = (s1 + (bytes[i] >= 0 ? bytes[i] : bytes[i] + 256)) % 65521;
            s2 = (s2 + s1) % 65521;
        }
        return (s2 << 16) + s1;
    }
} // end ZlibDeflater
