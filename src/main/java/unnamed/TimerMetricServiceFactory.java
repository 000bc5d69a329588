package unnamed;

/** Supplies the timer metric service; of its inputs only the timer settings matter here. */
public final class TimerMetricServiceFactory implements Factory<MetricService> {
    private final Provider<TimerConfigurations> configurations;

    /**
     * The other five providers are accepted but never read.
     */
    public TimerMetricServiceFactory(Provider metricsFactory, Provider backgroundExecutor, Provider jankConfigurations,
            Provider<TimerConfigurations> configurations, Provider serviceConfig, Provider samplerFactory) {
        this.configurations = configurations;
    }

    @Override
    public MetricService get() {
        // Each call makes a new "timer" service from the settings read now.
        return new ConfiguredMetricService("timer", configurations.get());
    }
}
