package unnamed;

/** The default startup settings bound by the app (see {@link ConfigurationDefaults}). */
public final class StartupConfigDefaults {
    /**
     * The same provider as ConfigurationDefaults.startup, under another name.
     */
    public static final Provider<StartupConfigurations> INSTANCE = ConfigurationDefaults.startup;

    private StartupConfigDefaults() {}
}
