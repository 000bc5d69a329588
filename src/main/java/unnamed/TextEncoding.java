/*
 * Encodes bytes by streaming their bits through an int buffer and emitting one alphabet character
 * for every bitsPerChar bits; derived and omitPadding return new encodings that keep the other
 * settings.
 */
package unnamed;

/**
 * Writes bytes as text in base 16, 32 or 64 (RFC 4648 alphabets). STANDARD is upper-case base 16;
 * derived() gives the lower-case form of an encoding, omitPadding() one without trailing '='.
 */
public class TextEncoding {
    public static final TextEncoding STANDARD = new TextEncoding("0123456789ABCDEF", 4, false);
    static final TextEncoding BASE32 = new TextEncoding("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567", 5, true);

    private final String alphabet;
    private final int bitsPerChar;
    private final boolean padding;

    TextEncoding(String alphabet, int bitsPerChar, boolean padding) {
        this.alphabet = alphabet;
        this.bitsPerChar = bitsPerChar;
        this.padding = padding;
    }

    /** The same encoding with lower-case letters. */
    public TextEncoding derived() {
        return new TextEncoding(alphabet.toLowerCase(java.util.Locale.ROOT), bitsPerChar, padding);
    }

    public TextEncoding omitPadding() {
        return new TextEncoding(alphabet, bitsPerChar, false);
    }

    public String encode(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        int mask = (1 << bitsPerChar) - 1;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xFF);
            bits += 8;
            // After each byte, bits stays below bitsPerChar + 8, so high bits lost when the shift
            // overflows are never read.
            while (bits >= bitsPerChar) {
                bits -= bitsPerChar;
                out.append(alphabet.charAt((buffer >> bits) & mask));
            }
        }
        // Leftover bits are left-aligned and filled with zeros: base32 of the byte 0x66 gives 'M'
        // from 01100, then 'Y' from 110 followed by 00, and padding turns that into "MY======".
        if (bits > 0) {
            out.append(alphabet.charAt((buffer << (bitsPerChar - bits)) & mask));
        }
        if (padding) {
            // Base32 pads to a multiple of 8 characters, base64 to 4, and base16 never pads.
            int block = bitsPerChar == 5 ? 8 : bitsPerChar == 6 ? 4 : 1;
            while (out.length() % block != 0) {
                out.append('=');
            }
        }
        return out.toString();
    }
}
