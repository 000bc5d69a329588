package unnamed;

/** Supplies the crash metric service; of its inputs only the crash settings matter here. */
public final class CrashMetricServiceFactory implements Factory<MetricService> {
    private final Provider<CrashConfigurations> configurations;

    /**
     * Only configurations is kept; the other providers are taken and dropped.
     */
    public CrashMetricServiceFactory(Provider metricsFactory, Provider clock, Provider context, Provider executor,
            Provider backgroundExecutor, Provider<CrashConfigurations> configurations, Provider crashHandler,
            Provider threadPoolConfig, Provider serviceConfig, Provider callerExecutor, Provider debugFlag) {
        this.configurations = configurations;
    }

    @Override
    public MetricService get() {
        // Settings are read on each get, and each call builds a new service.
        return new ConfiguredMetricService("crash", configurations.get());
    }
}
