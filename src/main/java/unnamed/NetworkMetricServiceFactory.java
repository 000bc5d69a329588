package unnamed;

/** Supplies the network metric service; of its inputs only the network settings matter here. */
public final class NetworkMetricServiceFactory implements Factory<MetricService> {
    private final Provider<NetworkConfigurations> configurations;

    public NetworkMetricServiceFactory(Provider metricsFactory, Provider context, Provider scheduledExecutor,
            Provider backgroundExecutor, Provider<NetworkConfigurations> configurations, Provider networkHelper,
            Provider serviceConfig, Provider callerExecutor) {
        // Only the settings provider is kept; the other providers are accepted and dropped.
        this.configurations = configurations;
    }

    @Override
    public MetricService get() {
        // The settings are read on each call, and each call builds a new service.
        return new ConfiguredMetricService("network", configurations.get());
    }
}
