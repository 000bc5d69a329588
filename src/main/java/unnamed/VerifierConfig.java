package unnamed;

/** Settings of a log verifier: which logger's events it checks (0 migrate, 1 backup). */
public final class VerifierConfig {
    /**
     * Only 0 or 1 is meant; nothing here checks it.
     */
    public final int source;

    public VerifierConfig(int source) {
        this.source = source;
    }
}
