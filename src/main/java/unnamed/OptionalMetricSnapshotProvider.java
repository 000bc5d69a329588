/*
 * Turns an optionally bound snapshot provider into an Optional that is present only when the
 * binding exists and its provider returns a non-null snapshot.
 */
package unnamed;

public final class OptionalMetricSnapshotProvider
        implements Factory<Optional<MetricSnapshot>> {
    private final Provider<OptionalValue<Provider<MetricSnapshot>>> provider;

    @Override
    public final Optional<MetricSnapshot> get() {
        // Reads the holder's instance field directly, so the provider passed in must be a
        // DelegateHolder.
        OptionalValue lazy = (OptionalValue) ((DelegateHolder) this.provider).instance;
        Optional result;
        if (lazy.isPresent()) {
            MetricSnapshot snapshot = (MetricSnapshot) ((Provider) lazy.get()).get();
            // A bound provider that returns null maps to absent, so callers never get a present
            // Optional holding null.
            result = (snapshot == null)
                    ? Absent.INSTANCE
                    : new PresentOptional<>(snapshot);
        } else {
            result = Absent.INSTANCE;
        }
        return result;
    }

    public OptionalMetricSnapshotProvider(Provider provider) {
        this.provider = provider;
    }
}
