package unnamed;

/** The default trace settings bound by the app (see {@link ConfigurationDefaults}). */
public final class TraceConfigDefaults {
    /**
     * Takes the reference ConfigurationDefaults.trace holds when this class first loads.
     */
    public static final Provider<TraceConfigurations> INSTANCE = ConfigurationDefaults.trace;

    private TraceConfigDefaults() {}
}
