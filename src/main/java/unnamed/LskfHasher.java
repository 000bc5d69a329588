/*
 * Hashes a lock-screen credential according to HashParams and chooses the method from
 * params.algorithm. A value of 1 gives a salted SHA-256 digest, 3 runs an scrypt-style derivation
 * using the salt and cost, and any other value raises NoSuchAlgorithmException. The scrypt path
 * keeps its working buffers in local arrays and hands them to the clear helpers in finally blocks,
 * whether or not a step throws.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class LskfHasher {
    private static final TagLogger logger = new TagLogger("LskfHashGenerator");

    public static byte[] hash(HashParams params, byte[] passphrase) throws NoSuchAlgorithmException {
        if (params.algorithm != 1) {
            if (params.algorithm == 3) {
                logger.debug("Use Scrypt to hash lockscreen");

                byte[] salt = params.salt;
                int cost = params.cost;

                if (passphrase == null) {
                    throw new IllegalArgumentException("Passphrase P must be provided.");
                }
                // The cost is also used as a mask below, so the index reaches every table entry
                // only when the cost is a power of two, such as 16384 with mask 16383.
                if (cost <= 1) {
                    throw new IllegalArgumentException("Cost parameter N must be > 1.");
                }

                // The length argument of 1024 matches one 256-word block, which is the unit the
                // mixing loop works on.
                byte[] derivedKey0 = TextHelper.cipherBytes(passphrase, salt, 1024);

                int[] derived = null;
                try {
                    int wordCount = derivedKey0.length >>> 2;
                    derived = new int[wordCount];
                    // Convert the bytestream to int words in little-endian order as required
                    for (int position0 = 0, j = 0; position0 < wordCount; position0++, j += 4) {
                        // The top byte needs no mask, because shifting it left by 24 discards its
                        // sign-extended bits.
                        derived[position0] = derivedKey0[j] & 255 | (derivedKey0[j + 1] & 255) << 8
                                | (derivedKey0[j + 2] & 255) << 16 | derivedKey0[j + 3] << 24;
                    }

                    // Apply ROMix to each block of 256 words
                    for (int offset = 0; offset < wordCount; offset += 256) {
                        int[] scratchA = new int[16];
                        int[] scratchB = new int[16];
                        int[] scratchBlock = new int[256];
                        int[] block = new int[256];
                        // The table holds cost snapshots of the block, one taken before each
                        // mixing step, so memory grows linearly with the cost.
                        int[][] table = new int[cost][];
                        try {
                            System.arraycopy(derived, offset, block, 0, 256);
                            for (int k = 0; k < cost; k++) {
                                int[] copy = new int[256];
                                System.arraycopy(block, 0, copy, 0, 256);
                                table[k] = copy;
                                TextHelper.transformBlock(block, scratchA, scratchB, scratchBlock);
                            }
                            int mask = cost - 1;
                            for (int k = 0; k < cost; k++) {
                                // The index comes from word 240, the first word of the block's
                                // last 16-word chunk, reduced by the mask; for example, block[240]
                                // = 70000 with cost 1024 picks entry 70000 & 1023 = 368.
                                TextHelper.xorInts(block, table[block[240] & mask], 0, block);
                                TextHelper.transformBlock(block, scratchA, scratchB, scratchBlock);
                            }
                            // The mixed block replaces its own slice of derived before the next
                            // block is processed.
                            System.arraycopy(block, 0, derived, offset, 256);
                        } finally {
                            TextHelper.clearIntMatrix(table);
                            TextHelper.clearIntMatrix(new int[][]{block, scratchA, scratchB, scratchBlock});
                        }
                    }

                    // Write the int words back as a bytestream in little-endian order
                    for (int position1 = 0, position0 = 0; position1 < wordCount; position1++, position0 += 4) {
                        int word = derived[position1];
                        derivedKey0[position0] = (byte) word;
                        derivedKey0[position0 + 1] = (byte) (word >>> 8);
                        derivedKey0[position0 + 2] = (byte) (word >>> 16);
                        derivedKey0[position0 + 3] = (byte) (word >> 24);
                    }

                    // Produce sizeof(DK) bytes of output key material
                    return TextHelper.cipherBytes(passphrase, derivedKey0, 32);
                } finally {

                    // This runs only after the final expansion has returned; that call takes the
                    // mixed bytes in the salt position with a length of 32.
                    TextHelper.clearBytes(derivedKey0);
                    TextHelper.clearInts(derived);
                }
            } else {
                throw new NoSuchAlgorithmException(String.format(Locale.US, "Lock screen hash algorithm %d not supported", params.algorithm));
            }
        }
        logger.debug("Use salted SHA256 to hash lockscreen");

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] searchText = params.salt;
        int searchTextLen = searchText.length;
        // On this path a null passphrase throws NullPointerException here.
        int passphraseLen = passphrase.length;
        // The layout is the salt length as a 4-byte little-endian int, then the salt, then the
        // passphrase length in the same form, then the passphrase; a 16-byte salt and a 4-byte
        // passphrase give 4 + 16 + 4 + 4 = 28 hashed bytes.
        ByteBuffer data = ByteBuffer.allocate(searchTextLen + passphraseLen + 8);
        data.order(ByteOrder.LITTLE_ENDIAN);
        data.putInt(searchTextLen);
        data.put(searchText);
        data.putInt(passphraseLen);
        data.put(passphrase);
        return digest.digest(data.array());
    }
}
