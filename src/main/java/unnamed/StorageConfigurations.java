package unnamed;

/** Settings of the storage use metric. */
public final class StorageConfigurations extends MetricConfigurations {
    public StorageConfigurations(boolean enabled) {
        // MetricConfigurations keeps the enabled flag.
        super(enabled);
    }
}
