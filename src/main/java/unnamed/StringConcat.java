package unnamed;

/**
 * Joins two strings; a null part reads as "null".
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concat(String first, Object second) {
        // For example, concat(null, 5) gives "null5"; no null part ever throws.
        return String.valueOf(first).concat(String.valueOf(second));
    }
}
