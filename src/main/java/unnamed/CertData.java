/*
 * Keeps its own copy of a certificate's bytes, so later changes to the caller's array cannot
 * change equality; equals and hashCode both use the array contents, which keeps them consistent.
 */
package unnamed;

import java.util.Arrays;

/** A signing certificate, compared by its bytes. */
public final class CertData {
    private final byte[] encoded;

    public CertData(byte[] encoded) {
        this.encoded = encoded.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CertData && Arrays.equals(encoded, ((CertData) other).encoded);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(encoded);
    }
}
