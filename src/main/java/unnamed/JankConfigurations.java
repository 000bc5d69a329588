package unnamed;

/** Settings of the dropped frames metric. */
public final class JankConfigurations extends MetricConfigurations {
    public JankConfigurations(boolean enabled) {
        // Whether the metric is on goes to the base settings.
        super(enabled);
    }
}
