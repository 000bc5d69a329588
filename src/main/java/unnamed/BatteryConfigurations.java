package unnamed;

/** Settings of the battery use metric. */
public final class BatteryConfigurations extends MetricConfigurations {
    public BatteryConfigurations(boolean enabled) {
        // enabled goes to MetricConfigurations unchanged.
        super(enabled);
    }
}
