package unnamed;

/** A metric service of one kind with its settings; it collects nothing while they are off. */
public final class ConfiguredMetricService implements MetricService, MetricsSource {
    public final String kind;
    public final boolean enabled;

    public ConfiguredMetricService(String kind, MetricConfigurations configurations) {
        this.kind = kind;
        // Only the flag is copied, so later changes to the configurations are not seen here.
        this.enabled = configurations.enabled;
    }
}
