package unnamed;

/** General metric settings: whether metrics are collected. */
public final class MetricConfig {
    public final boolean enabled;

    MetricConfig(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Each call returns a new builder; see MetricConfigBuilder for the defaults.
     */
    public static MetricConfigBuilder newBuilder() {
        return new MetricConfigBuilder();
    }
}
