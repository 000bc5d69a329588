package unnamed;

/**
 * String helpers under short names: b tests for null or empty.
 */
public final class dnk extends StringSanitizer {

    private dnk() {
    }

    public static boolean b(String text) {
        // True for both null and the empty string.
        return isNullOrEmpty(text);
    }
}
