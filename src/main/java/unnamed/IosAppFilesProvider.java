/*
 * Supplies IosAppFilesFactory via INSTANCE. Building the provider creates an
 * IosAppFilesFactoryImpl, which triggers its static flag definition, so a bad encoded message
 * fails here.
 */
package unnamed;

public final class IosAppFilesProvider implements Provider<IosAppFilesFactory> {
    public static final IosAppFilesProvider INSTANCE = new IosAppFilesProvider();
    private final Provider<IosAppFilesFactory> provider;

    public IosAppFilesProvider() {
        Provider ofInstance = ListUtils.ofInstance(new IosAppFilesFactoryImpl());
        provider = ListUtils.single(ofInstance);
    }

    @Override // unnamed.Provider
    public final IosAppFilesFactory get() {
        return this.provider.get();
    }
}
