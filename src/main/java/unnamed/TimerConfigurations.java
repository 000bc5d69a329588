package unnamed;

/** Settings of the timed events metric. */
public final class TimerConfigurations extends MetricConfigurations {
    /**
     * Only the enabled switch is taken; it goes to MetricConfigurations.
     */
    public TimerConfigurations(boolean enabled) {
        super(enabled);
    }
}
