package unnamed;

/** Supplies the factory of metric records of the app graph; it sends through the bound receivers. */
public final class MetricsFactoryProvider implements Factory<MetricsFactory> {
    public MetricsFactoryProvider(Provider receivers, Provider transmitter, Provider threadPoolConfig,
            Provider fetchRequest, Provider snapshot, Provider gservicesLoader) {
    }

    @Override
    public MetricsFactory get() {
        // Each call makes a new, empty factory; no provider is read.
        return new MetricsFactory() {};
    }
}
