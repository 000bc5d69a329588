package unnamed;

/** Settings of the package sizes metric. */
public final class PackageConfigurations extends MetricConfigurations {
    /**
     * Holds only whether the metric is on, through the base class.
     */
    public PackageConfigurations(boolean enabled) {
        super(enabled);
    }
}
