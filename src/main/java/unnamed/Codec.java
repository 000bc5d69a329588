/*
 * Turns bytes into lowercase hex digits held as ASCII bytes, two per input byte with the high half
 * first, and parses hex text back to bytes.
 */
package unnamed;

import java.io.IOException;

/** Hex text, as bytes of its ASCII characters. */
final class Codec {
    private static final byte[] DIGITS = "0123456789abcdef".getBytes();

    private Codec() {
    }

    static byte[] encode(byte[] data) {
        byte[] out = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask drops sign extension, so 0xA5 gives 'a' then '5'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[data[i] & 0xF];
        }
        return out;
    }

    static byte[] decode(String hex) throws IOException {
        if (hex.length() % 2 != 0) {
            throw new IOException("odd number of hex digits");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts upper and lower case and returns -1 for a non-hex character,
            // which is then rejected; "7F" gives 0x7F.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IOException("invalid hex digit");
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
