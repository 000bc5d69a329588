package unnamed;

/** Starts the timer metric settings (see {@link TimerConfigurations}). */
public final class TimerConfig {
    private TimerConfig() {}

    /**
     * Each call returns a new builder; nothing is shared between calls.
     */
    public static MonitorConfigBuilder newBuilder() {
        return new MonitorConfigBuilder();
    }
}
