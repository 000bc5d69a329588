package unnamed;

/** Settings of the debug memory dumps metric. */
public final class DebugMemoryConfigurations extends MetricConfigurations {
    /**
     * The enabled flag is handed to the base class unchanged.
     */
    public DebugMemoryConfigurations(boolean enabled) {
        super(enabled);
    }
}
