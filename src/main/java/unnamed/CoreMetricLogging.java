package unnamed;

/** Logger of the core metric wiring. */
public final class CoreMetricLogging {
    /**
     * Shared logger under the PrimesCoreMetric tag for the core metric code.
     */
    public static final AppLogger logger = new AppLogger("PrimesCoreMetric");

    private CoreMetricLogging() {}
}
