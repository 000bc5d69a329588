package unnamed;

/** Whether app start times are measured: as the default start settings say. */
public final class StartupConfig {
    private StartupConfig() {}

    public static boolean isEnabled() {
        // Read on each call from the default startup settings provider.
        return ConfigurationDefaults.startup.get().enabled;
    }
}
