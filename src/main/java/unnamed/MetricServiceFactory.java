package unnamed;

/**
 * Makes the battery (kind 1) and storage (kind 0) metric services of the app graph from their
 * settings.
 */
public final class MetricServiceFactory implements Factory<MetricService> {
    private final String kind;
    private final Provider configurations;

    public MetricServiceFactory(Provider metricsFactory, Provider context, Provider executor, Provider configurations,
            Provider serviceConfig, Provider clock, Provider capture, int kind, byte[] unused) {
        // The constructor that is used fixes the kind; the kind argument does not choose it.
        this.kind = "battery";
        this.configurations = configurations;
    }

    public MetricServiceFactory(Provider metricsFactory, Provider context, Provider scheduledExecutor, Provider executor,
            Provider configurations, Provider gservicesLoader, Provider serviceConfig, int kind) {
        this.kind = "storage";
        this.configurations = configurations;
    }

    @Override
    public MetricService get() {
        // Reads the settings from the provider and makes a new service on every get.
        return of(kind, configurations.get());
    }

    /** A service of the kind, collecting only while settings of a metric say it is enabled. */
    static MetricService of(String kind, Object configurations) {
        // Anything that is not metric settings, null included, gets disabled settings, so the
        // service does not collect.
        return new ConfiguredMetricService(kind, configurations instanceof MetricConfigurations
                ? (MetricConfigurations) configurations
                : new MetricConfigurations(false) {});
    }
}
