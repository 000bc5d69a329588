package unnamed;

/** Settings of the CPU profiles metric. */
public final class CpuProfilingConfigurations extends MetricConfigurations {
    public CpuProfilingConfigurations(boolean enabled) {
        // Only the enabled switch is set; the superclass holds it.
        super(enabled);
    }
}
