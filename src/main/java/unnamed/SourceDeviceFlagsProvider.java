package unnamed;

/** Settings about the source device of a Wi-Fi transfer. */
public final class SourceDeviceFlagsProvider implements Provider<SourceDeviceFlagsProvider> {
    /**
     * The one shared instance, which is also its own provider.
     */
    public static final SourceDeviceFlagsProvider instance = new SourceDeviceFlagsProvider();

    private SourceDeviceFlagsProvider() {}

    @Override
    public SourceDeviceFlagsProvider get() {
        // Every get returns this same object, so callers never get a fresh set of settings.
        return this;
    }

    /** Patterns of source device models that are not supported: the denylist flag. */
    public FeatureGate.Strings unsupportedModels() {
        return new FeatureGate.Strings(WifiD2dFlagsProvider.INSTANCE.get().getDenylistedSourceDevicesRegexes().values_);
    }
}
