package unnamed;

/** The default crash settings bound by the app (see {@link ConfigurationDefaults}). */
public final class CrashConfigDefaults {
    /**
     * The same provider CrashConfigFactory falls back to when none is bound.
     */
    public static final Provider<CrashConfigurations> INSTANCE = ConfigurationDefaults.crash;

    private CrashConfigDefaults() {}
}
