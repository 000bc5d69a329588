package unnamed;

/**
 * The checks of {@link Checks} under the name StateChecks.
 */
public final class StateChecks extends Checks {

    /**
     * Private, so no StateChecks object can be made outside this class.
     */
    private StateChecks() {
    }
}
