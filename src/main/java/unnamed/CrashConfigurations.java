package unnamed;

/** Settings of the crashes metric. */
public final class CrashConfigurations extends MetricConfigurations {
    public CrashConfigurations(boolean enabled) {
        // Only the enabled switch is set; the superclass holds it.
        super(enabled);
    }
}
