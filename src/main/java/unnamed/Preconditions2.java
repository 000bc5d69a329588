package unnamed;

/**
 * The checks of {@link Checks} under the name Preconditions2.
 */
public final class Preconditions2 extends Checks {

    /**
     * Private, so there are no instances: the class only carries the inherited checks.
     */
    private Preconditions2() {
    }

    /** Nothing to set up: the checks need no state. */
    public static void ensureInitialized() {
    }
}
