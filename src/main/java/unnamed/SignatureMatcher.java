package unnamed;

import java.security.MessageDigest;

/** Compares signatures. */
public final class SignatureMatcher {
    private SignatureMatcher() {}

    /** Whether the two signatures have the same bytes; the time taken does not depend on them. */
    public static boolean matches(byte[] signature, byte[] expected) {
        // A null expected always gives false, even when signature is null too.
        return expected != null && MessageDigest.isEqual(signature, expected);
    }
}
