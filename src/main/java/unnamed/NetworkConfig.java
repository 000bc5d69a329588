package unnamed;

/** Starts the network metric settings (see {@link NetworkConfigurations}). */
public final class NetworkConfig {
    private NetworkConfig() {}

    public static MonitorConfigBuilder newBuilder() {
        // Every call returns a new builder, so callers never share one.
        return new MonitorConfigBuilder();
    }
}
