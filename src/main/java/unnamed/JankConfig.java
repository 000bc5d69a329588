package unnamed;

/** Starts the jank metric settings (see {@link JankConfigurations}). */
public final class JankConfig {
    private JankConfig() {}

    public static MonitorConfigBuilder newBuilder() {
        // Each call gives a fresh builder, so settings are never shared.
        return new MonitorConfigBuilder();
    }
}
