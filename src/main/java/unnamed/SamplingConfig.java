package unnamed;

/** Share of events that metrics are recorded for, from 0 to 1. */
public final class SamplingConfig {
    /** Every event is recorded. */
    public static final SamplingConfig DEFAULT = new SamplingConfig(1.0f);

    public final float rate;

    public SamplingConfig(float rate) {
        // Not range-checked here; keeping it within 0 to 1 is up to the caller.
        this.rate = rate;
    }
}
