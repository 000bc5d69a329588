/*
 * Static helpers that treat null as empty text.
 */
package unnamed;

/**
 * Null-safe string helpers: sanitize turns null into "", isNullOrEmpty and isBlank test for
 * missing text. StringUtil gives nullToEmpty and isNullOrEmpty too, dnk isNullOrEmpty under a
 * short name.
 */
public class StringSanitizer {
    /** The default (empty) set of option flags. */
    public static final int DEFAULT_FLAGS = 0;

    /**
     * The constructor is package-private, so other packages cannot instantiate the class while it
     * can still be subclassed here.
     */
    StringSanitizer() {
    }

    public static String sanitize(String text) {
        return text == null ? "" : text;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        // trim drops only characters up to U+0020, so text made of non-breaking spaces (U+00A0) is
        // not blank.
        return text == null || text.trim().isEmpty();
    }
}
