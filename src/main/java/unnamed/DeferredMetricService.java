package unnamed;

/** A metric service that is made on first use. */
public final class DeferredMetricService implements MetricService {
    /**
     * Made on first use, not when this service is built.
     */
    public final LazyValue delegate;

    public DeferredMetricService(LazyValue delegate) {
        this.delegate = delegate;
    }
}
