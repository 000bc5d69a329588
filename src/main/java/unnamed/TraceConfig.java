package unnamed;

/** Starts the trace metric settings (see {@link TraceConfigurations}). */
public final class TraceConfig {
    private TraceConfig() {}

    /**
     * Each call returns a new builder of the same kind TimerConfig gives.
     */
    public static MonitorConfigBuilder newBuilder() {
        return new MonitorConfigBuilder();
    }
}
