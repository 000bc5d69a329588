package unnamed;

/**
 * The checks of {@link Checks} under the name CoreUtils.
 */
public final class CoreUtils extends Checks {

    private CoreUtils() {
    }

    /** Position of an ASCII letter in the alphabet (0 for 'a' or 'A'); 26 or more otherwise. */
    public static int letterIndex(char c) {
        // Example: 'C' | ' ' is 'c', minus 'a' gives 2; characters below 'a' wrap to large values.
        return (char) ((c | ' ') - 'a');
    }
}
