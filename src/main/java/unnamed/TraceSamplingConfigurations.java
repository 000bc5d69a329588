package unnamed;

/** Settings of the trace sampling metric. */
public final class TraceSamplingConfigurations extends MetricConfigurations {
    /**
     * Only the enabled switch is taken; it goes to MetricConfigurations.
     */
    public TraceSamplingConfigurations(boolean enabled) {
        super(enabled);
    }
}
