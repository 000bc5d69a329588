package unnamed;

/**
 * Turns an optional provider into an optional value, so an absent provider and a provider
 * returning null both give the empty marker.
 */
public final class OptionalMetricSnapshotProvider
        implements Factory<OptionalValue<MetricSnapshot>> {
    private final Provider<OptionalValue<Provider<MetricSnapshot>>> provider;

    @Override
    public final OptionalValue<MetricSnapshot> get() {
        OptionalValue lazy = (OptionalValue) ((DelegateHolder) this.provider).instance;
        OptionalValue result;
        // The inner provider is called only when present, so nothing is created for the absent
        // case.
        if (lazy.isPresent()) {
            MetricSnapshot snapshot = (MetricSnapshot) ((Provider) lazy.get()).get();
            result = (snapshot == null)
                    ? EmptyMarker.INSTANCE
                    : new PresentOptional<>(snapshot);
        } else {
            result = EmptyMarker.INSTANCE;
        }
        return result;
    }

    public OptionalMetricSnapshotProvider(Provider<OptionalValue<Provider<MetricSnapshot>>> provider) {
        this.provider = provider;
    }
}
