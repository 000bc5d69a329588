package unnamed;

/** Settings of the app start times metric. */
public final class StartupConfigurations extends MetricConfigurations {
    public StartupConfigurations(boolean enabled) {
        // Whether the metric is on is kept by the base class.
        super(enabled);
    }
}
