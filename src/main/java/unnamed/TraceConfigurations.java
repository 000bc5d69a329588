package unnamed;

/** Settings of the traces metric. */
public final class TraceConfigurations extends MetricConfigurations {
    /**
     * Only the enabled switch is taken; it goes to MetricConfigurations.
     */
    public TraceConfigurations(boolean enabled) {
        super(enabled);
    }
}
