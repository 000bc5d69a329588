package unnamed;

/** Settings of the network requests metric. */
public final class NetworkConfigurations extends MetricConfigurations {
    public NetworkConfigurations(boolean enabled) {
        // enabled is kept by MetricConfigurations; this class adds no settings of its own.
        super(enabled);
    }
}
