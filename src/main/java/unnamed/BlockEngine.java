/*
 * Computes HMAC-SHA256 of a message under a key, with a fresh Mac per call; its 32-byte output
 * sets the block size of the derivation.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The pseudo-random function of the key derivation: HMAC with SHA-256. */
final class BlockEngine {
    static final int OUTPUT_LENGTH = 32;

    byte[] mac(byte[] key, byte[] message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // SecretKeySpec rejects an empty array, so an empty key becomes one zero byte.
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            return mac.doFinal(message);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("HmacSHA256 is not available", e);
        }
    }
}
