package unnamed;

/** The metric code's settings before any are fetched: the default config. */
public final class FetchDefaults implements StaticFactory<PrimesConfig> {
    public static final FetchDefaults INSTANCE = new FetchDefaults();

    private FetchDefaults() {}

    @Override
    public PrimesConfig get() {
        // Always the same shared default instance, never a fresh copy.
        return PrimesConfig.DEFAULT_INSTANCE;
    }
}
