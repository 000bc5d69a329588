package unnamed;

/**
 * Password-based key derivation (PBKDF2, RFC 8018) over the given pseudo-random function: a key of
 * any length from a password, a salt and an iteration count.
 */
final class BufferedCipher {
    private final BlockEngine prf;
    private byte[] password;
    private byte[] salt;
    private int iterations;

    BufferedCipher(BlockEngine prf) {
        this.prf = prf;
    }

    void init(byte[] password, byte[] salt, int iterations) {
        // The arrays are kept as passed; init must come before doFinal.
        this.password = password;
        this.salt = salt;
        this.iterations = iterations;
    }

    /** The derived key of the given length in bits. */
    Key doFinal(int bits) {
        // Bits not a multiple of 8 are rounded down: 100 bits give a 12-byte key.
        int length = bits / 8;
        byte[] out = new byte[length];
        // The salt followed by the 4-byte big-endian block index, which starts at 1.
        byte[] block = new byte[salt.length + 4];
        System.arraycopy(salt, 0, block, 0, salt.length);
        // One block per OUTPUT_LENGTH bytes; the last block is cut to the bytes still missing.
        for (int index = 1, offset = 0; offset < length; index++, offset += BlockEngine.OUTPUT_LENGTH) {
            block[salt.length] = (byte) (index >>> 24);
            block[salt.length + 1] = (byte) (index >>> 16);
            block[salt.length + 2] = (byte) (index >>> 8);
            block[salt.length + 3] = (byte) index;
            byte[] u = prf.mac(password, block);
            byte[] t = u.clone();
            // An iteration count below 1 gives the same result as 1.
            for (int i = 1; i < iterations; i++) {
                u = prf.mac(password, u);
                for (int j = 0; j < t.length; j++) {
                    t[j] ^= u[j];
                }
            }
            System.arraycopy(t, 0, out, offset, Math.min(t.length, length - offset));
        }
        return new Key(out);
    }

    /** A derived key. */
    static final class Key {
        final byte[] data;

        Key(byte[] data) {
            this.data = data;
        }
    }
}
