package unnamed;

/**
 * Writes bytes as hexadecimal text.
 */
public final class StringHelper {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private StringHelper() {
    }

    /** Two upper-case hex digits a byte, e.g. {1, -1} gives "01FF". */
    public static String toHex(byte[] bytes) {
        // The output has two chars for each byte; an empty array gives "".
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift drops the sign bits: -1 >> 4 is -1, and & 0xF gives 15.
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
