package unnamed;

/** Whether a metrics service runs, and for what share of the sessions (0 to 1). */
public final class ServiceConfig {
    public final boolean enabled;
    public final float sampleRate;

    /**
     * Neither value is checked; a sampleRate outside 0 to 1 is stored as given.
     */
    public ServiceConfig(boolean enabled, float sampleRate) {
        this.enabled = enabled;
        this.sampleRate = sampleRate;
    }
}
