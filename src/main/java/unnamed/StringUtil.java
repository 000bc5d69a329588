/*
 * Static string helpers that hand their work to the inherited StringSanitizer methods; the private
 * constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * String helpers: nullToEmpty turns null into "", isNullOrEmpty tests for null or empty.
 */
public final class StringUtil extends StringSanitizer {

    private StringUtil() {
    }

    public static String nullToEmpty(String text) {
        return sanitize(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return StringSanitizer.isNullOrEmpty(text);
    }
}
