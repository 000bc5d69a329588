package unnamed;

/** Restore screen settings with no flag known for them; each is on, as the feature flags default. */
public final class RestoreFeatureConfigProvider implements Provider<RestoreFeatureConfigProvider> {
    public static final RestoreFeatureConfigProvider instance = new RestoreFeatureConfigProvider();

    private RestoreFeatureConfigProvider() {}

    @Override
    public RestoreFeatureConfigProvider get() {
        // A singleton that provides itself; get() and a() both return the one instance.
        return this;
    }

    public RestoreFeatureConfigProvider a() {
        return this;
    }

    /** Whether a page lists the apps still waiting to be installed. */
    public boolean appsPendingPageEnabled() {
        return true;
    }
}
