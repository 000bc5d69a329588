package unnamed;

/**
 * The checks of {@link Checks} under the name LateinitChecks.
 */
public final class LateinitChecks extends Checks {

    /**
     * Private, so no code outside this class can make an instance.
     */
    private LateinitChecks() {
    }
}
