package unnamed;

/** Supplies the battery metric capture; of its inputs only the battery settings matter here. */
public final class BatteryCaptureFactory implements Factory<MetricService> {
    private final Provider<BatteryConfigurations> configurations;

    /**
     * clock and context are accepted but not kept.
     */
    public BatteryCaptureFactory(Provider clock, Provider<BatteryConfigurations> configurations, Provider context) {
        this.configurations = configurations;
    }

    @Override
    public MetricService get() {
        // A new service on each call, with the settings current at that call.
        return new ConfiguredMetricService("battery", configurations.get());
    }
}
