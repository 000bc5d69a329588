package unnamed;

/** The default timer settings bound by the app (see {@link ConfigurationDefaults}). */
public final class TimerConfigDefaults {
    /**
     * Takes the reference ConfigurationDefaults.timer holds when this class first loads.
     */
    public static final Provider<TimerConfigurations> INSTANCE = ConfigurationDefaults.timer;

    private TimerConfigDefaults() {}
}
