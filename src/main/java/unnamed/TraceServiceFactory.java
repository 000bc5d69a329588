/*
 * Builds a metric service on each get call by handing a kind string and the configurations
 * provider's value to MetricServiceFactory.of. The constructor used fixes the kind: the
 * six-argument one gives "trace" and the seven-argument one gives "package", whatever int is
 * passed. Of the providers, only configurations is kept.
 */
package unnamed;

/** Makes the trace (kind 0) and package (kind 1) metric services of the app graph from their settings. */
public final class TraceServiceFactory implements Factory<MetricService> {
    private final String kind;
    private final Provider configurations;

    public TraceServiceFactory(Provider metricsFactory, Provider executor, Provider configurations, Provider serviceConfig,
            Provider samplerFactory, int kind) {
        this.kind = "trace";
        this.configurations = configurations;
    }

    public TraceServiceFactory(Provider metricsFactory, Provider backgroundExecutor, Provider executor,
            Provider configurations, Provider serviceConfig, int kind, byte[] unused) {
        this.kind = "package";
        this.configurations = configurations;
    }

    @Override
    public MetricService get() {
        // configurations.get() is called on every get, not once at construction.
        return MetricServiceFactory.of(kind, configurations.get());
    }
}
