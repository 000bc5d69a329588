package unnamed;

/**
 * The checks of {@link Checks} under the name ArgumentChecks.
 */
public final class ArgumentChecks extends Checks {

    /**
     * No instances can be made outside this class.
     */
    private ArgumentChecks() {
    }
}
