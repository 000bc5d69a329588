package unnamed;

/** Settings of the memory use metric. */
public final class MemoryConfigurations extends MetricConfigurations {
    public MemoryConfigurations(boolean enabled) {
        // The memory metric is collected only when enabled is true.
        super(enabled);
    }
}
