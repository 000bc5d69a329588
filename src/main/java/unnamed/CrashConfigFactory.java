package unnamed;

/** Supplies the bound CrashConfigurations, or the default when none is bound. */
public final class CrashConfigFactory implements Factory<CrashConfigurations> {
    private final Provider provider;

    public CrashConfigFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final CrashConfigurations get() {
        // The provider must be a Component; when its optional is absent, the default crash
        // settings are used.
        CrashConfigurations result = (CrashConfigurations) ((Provider) ((Component) this.provider).optional().or(ConfigurationDefaults.crash)).get();
        FutureUtils.checkNotNull(result);
        return result;
    }
}
