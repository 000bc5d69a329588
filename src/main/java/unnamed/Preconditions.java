package unnamed;

/**
 * The checks of {@link Checks} under the name Preconditions.
 */
public final class Preconditions extends Checks {

    /**
     * Private, so there are no instances: the class only carries the inherited checks.
     */
    private Preconditions() {
    }
}
