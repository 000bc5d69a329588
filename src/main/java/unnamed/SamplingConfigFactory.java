package unnamed;

/** Supplies the bound SamplingConfig, or the default when none is bound. */
public final class SamplingConfigFactory implements Factory<SamplingConfig> {
    private final Provider provider;

    public SamplingConfigFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final SamplingConfig get() {
        // The bound provider if present, else ConfigurationDefaults.sampling; either way a null
        // result is rejected below.
        SamplingConfig result = (SamplingConfig) ((Provider) ((Component) this.provider).optional().or(ConfigurationDefaults.sampling)).get();
        FutureUtils.checkNotNull(result);
        return result;
    }
}
