package unnamed;

import java.util.List;
import java.util.regex.Pattern;

/** The credential encoder ({@link CredentialEncoder}) under the names the lock screen uses. */
public final class LskfEncoder {
    /**
     * The same pattern object as CredentialEncoder's, not a copy.
     */
    public static final Pattern DIGITS_PATTERN = CredentialEncoder.DIGITS_PATTERN;

    private LskfEncoder() {}

    /**
     * Forwards unchanged, so results match CredentialEncoder's for the same input.
     */
    public static byte[] encode(String password) {
        return CredentialEncoder.passwordBytes(password);
    }

    public static byte[] encodePattern(List<RestorableApp> pattern) {
        return CredentialEncoder.patternBytes(pattern);
    }
}
