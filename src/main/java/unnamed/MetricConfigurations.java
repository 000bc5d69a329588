package unnamed;

/** Settings of one kind of metric: whether it is collected. */
public abstract class MetricConfigurations {
    public final boolean enabled;

    /**
     * Package-private, so no class outside this package can extend it.
     */
    MetricConfigurations(boolean enabled) {
        this.enabled = enabled;
    }
}
