/*
 * Supplies network configurations from the optionally bound provider, falls back to the default
 * provider when none is bound, and rejects a null result.
 */
package unnamed;

public final class NetworkConfigurationsProvider implements Factory<NetworkConfigurations> {
    private final Provider<OptionalValue<Provider<NetworkConfigurations>>> provider;

    @Override
    public final NetworkConfigurations get() {
        // The field is cast to Component to read its optional binding, so it must be built with
        // such an instance.
        NetworkConfigurations result = (NetworkConfigurations) ((Provider) ((Component) this.provider).optional().or(ConfigurationDefaults.network)).get();
        FutureUtils.checkNotNull(result);
        return result;
    }

    public NetworkConfigurationsProvider(Provider<OptionalValue<Provider<NetworkConfigurations>>> provider) {
        this.provider = provider;
    }
}
