package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hash functions for ids derived from values. */
public final class HashFunctions {
    private HashFunctions() {}

    /** The hash that ids are derived with: SHA-256. */
    public static HashFunction defaultHash() {
        // A new instance on each call; it holds only the algorithm name.
        return new HashFunction("SHA-256");
    }

    /** A hash function by its algorithm name. */
    public static final class HashFunction {
        private final String algorithm;

        HashFunction(String algorithm) {
            this.algorithm = algorithm;
        }

        public HashCode hashString(CharSequence value, Charset charset) {
            try {
                // A new MessageDigest on each call, so one HashFunction can be shared across
                // threads.
                return new HashCode(MessageDigest.getInstance(algorithm).digest(value.toString().getBytes(charset)));
            } catch (NoSuchAlgorithmException e) {
                // Turns the checked exception for an unknown algorithm name into an unchecked one.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The result of a hash. */
    public static final class HashCode {
        private final byte[] bytes;

        HashCode(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] asBytes() {
            // Returns a copy, so callers cannot change the stored hash.
            return bytes.clone();
        }
    }
}
