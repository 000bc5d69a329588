package unnamed;

/** Makes stopwatches that read the given clock. */
public final class ClockTimer implements StopwatchFactory {
    /**
     * Set once at construction and read by the stopwatches made here.
     */
    public final Clock clock;

    public ClockTimer(Clock clock) {
        this.clock = clock;
    }
}
