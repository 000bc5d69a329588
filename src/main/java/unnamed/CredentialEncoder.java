/*
 * Turns a lock-screen password or pattern into bytes using the shared default text encoding, after
 * first rejecting empty input.
 */
package unnamed;

import java.util.List;
import java.util.regex.Pattern;

public final class CredentialEncoder {
    // Regex for detecting strings that contain only digits (0-9).
    public static final Pattern DIGITS_PATTERN = Pattern.compile("\\d+");

    public static byte[] passwordBytes(String password) {
        ArgumentChecks.check(!StringSanitizer.isNullOrEmpty(password), "password must not be null or empty");
        return password.getBytes(TextEncodings.DEFAULT);
    }

    public static byte[] patternBytes(List<RestorableApp> pattern) {
        // A null list throws NullPointerException here, before the emptiness check runs.
        pattern.getClass();
        ArgumentChecks.check(!pattern.isEmpty(), "pattern must not be empty");
        return ChoiceFactory2.toPatternString(pattern).getBytes(TextEncodings.DEFAULT);
    }
}
