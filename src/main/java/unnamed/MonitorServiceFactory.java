/*
 * Factory for three kinds of metric service in the app graph. The kind name is fixed by which
 * constructor runs, and each get() builds a new service from the current settings through
 * MetricServiceFactory.of.
 */
package unnamed;

/**
 * Makes the monitor (kind 2), sampling (kind 1) and memory (kind 0) metric services of the app
 * graph from their settings.
 */
public final class MonitorServiceFactory implements Factory<MetricService> {
    private final String kind;
    private final Provider configurations;

    /**
     * Stores "monitor". Of the arguments, only the configurations provider is kept.
     */
    public MonitorServiceFactory(Provider metricsFactory, Provider context, Provider scheduledExecutor, Provider executor,
            Provider processInfo, Provider preferences, Provider configurations, Provider processFlag, Provider deviceInfo,
            int kind, char[] unused) {
        this.kind = "monitor";
        this.configurations = configurations;
    }

    /**
     * Stores "sampling". The byte[] parameter type, instead of char[], separates this overload
     * from the first, which takes the same number of arguments.
     */
    public MonitorServiceFactory(Provider metricsFactory, Provider context, Provider scheduledExecutor,
            Provider backgroundExecutor, Provider configurations, Provider sampler, Provider rateLimiter,
            Provider serviceConfig, Provider executor, int kind, byte[] unused) {
        this.kind = "sampling";
        this.configurations = configurations;
    }

    /**
     * Stores "memory", keeping only the configurations provider.
     */
    public MonitorServiceFactory(Provider metricsFactory, Provider context, Provider executor, Provider configurations,
            Provider optional, Provider scheduledExecutor, Provider samplerFactory, Provider debugFlag,
            Provider enabledFlag, int kind) {
        this.kind = "memory";
        this.configurations = configurations;
    }

    @Override
    public MetricService get() {
        // Reads the provider on each call. A value that is not MetricConfigurations gives a
        // service whose settings are MetricConfigurations(false).
        return MetricServiceFactory.of(kind, configurations.get());
    }
}
