package unnamed;

/** Supplies the bound NetworkConfigurations, or the default when none is bound. */
public final class NetworkConfigFactory implements Factory<NetworkConfigurations> {
    private final Provider provider;

    public NetworkConfigFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final NetworkConfigurations get() {
        // The casts expect the provider to be a Component. Any other provider fails here with
        // ClassCastException.
        NetworkConfigurations result = (NetworkConfigurations) ((Provider) ((Component) this.provider).optional().or(ConfigurationDefaults.network)).get();
        FutureUtils.checkNotNull(result);
        return result;
    }
}
