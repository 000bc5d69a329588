package unnamed;

/**
 * Null-safe string helpers: sanitize turns null into "", isNullOrEmpty and isBlank test for
 * missing text. dmw and dnk are the same helpers under short names.
 */
public class StringSanitizer {
    /** The default (empty) set of option flags. */
    public static final int DEFAULT_FLAGS = 0;

    StringSanitizer() {
    }

    public static String sanitize(String text) {
        // Callers get "" instead of null, so they can call methods on the result.
        return text == null ? "" : text;
    }

    public static boolean isNullOrEmpty(String text) {
        // Whitespace counts as text here; use isBlank to treat it as missing.
        return text == null || text.isEmpty();
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        // trim drops every char up to U+0020, so control characters count as blank; other Unicode
        // spaces do not.
        return text == null || text.trim().isEmpty();
    }
}
