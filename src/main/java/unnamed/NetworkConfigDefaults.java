package unnamed;

/** The default network settings bound by the app (see {@link ConfigurationDefaults}). */
public final class NetworkConfigDefaults {
    /**
     * The same provider NetworkConfigFactory falls back to when none is bound.
     */
    public static final Provider<NetworkConfigurations> INSTANCE = ConfigurationDefaults.network;

    private NetworkConfigDefaults() {}
}
