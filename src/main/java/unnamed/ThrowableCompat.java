package unnamed;

/**
 * Throwable helpers.
 */
public final class ThrowableCompat {

    private ThrowableCompat() {
    }

    /** Records suppressed as suppressed by primary, unless they are the same. */
    public static void addSuppressed(Throwable primary, Throwable suppressed) {
        // Throwable.addSuppressed throws IllegalArgumentException when a throwable suppresses
        // itself.
        if (primary != suppressed) {
            primary.addSuppressed(suppressed);
        }
    }
}
