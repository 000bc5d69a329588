package unnamed;

/**
 * String helpers under short names: c turns null into "", d tests for null or empty.
 */
public final class dmw extends StringSanitizer {

    private dmw() {
    }

    public static String c(String text) {
        // Gives "" for null; other text goes through sanitize.
        return sanitize(text);
    }

    public static boolean d(String text) {
        // True for both null and "".
        return isNullOrEmpty(text);
    }
}
