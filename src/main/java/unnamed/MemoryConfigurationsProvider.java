/*
 * Supplies memory configurations from the optionally bound provider, falls back to the default
 * provider when none is bound, and rejects a null result.
 */
package unnamed;

public final class MemoryConfigurationsProvider implements Factory<MemoryConfigurations> {
    private final Provider<OptionalValue<Provider<MemoryConfigurations>>> provider;

    @Override
    public final MemoryConfigurations get() {
        // The field is cast to Component to read its optional binding, so it must be built with
        // such an instance.
        MemoryConfigurations result = (MemoryConfigurations)((Provider)
                ((Component) this.provider).optional().or(ConfigurationDefaults.memory)).get();
        FutureUtils.checkNotNull(result);
        return result;
    }

    public MemoryConfigurationsProvider(Provider<OptionalValue<Provider<MemoryConfigurations>>> provider) {
        this.provider = provider;
    }
}
