package unnamed;

/** {@link ResultFactory} under another name. */
public final class FailureFactory extends ResultFactory {
    /**
     * Private and never called, so no instance is ever made.
     */
    private FailureFactory() {}
}
