/*
 * Tests whether any CharSequence holds a part by turning the text into a String first.
 */
package unnamed;

/**
 * String tests.
 */
public final class StringHelpers {

    private StringHelpers() {
    }

    public static boolean contains(CharSequence text, CharSequence part) {
        return text.toString().contains(part);
    }
}
