/*
 * Supplies the IosAppFilesGate through a shared INSTANCE. The constructor eagerly creates an
 * IosAppFilesGateImpl and wraps it with ListUtils, and get() simply delegates.
 */
package unnamed;

public final class IosAppFilesGateProvider implements Provider<IosAppFilesGate> {
    public static final IosAppFilesGateProvider INSTANCE = new IosAppFilesGateProvider();
    private final Provider<IosAppFilesGate> provider;

    public IosAppFilesGateProvider() {
        Provider ofInstance = ListUtils.ofInstance(new IosAppFilesGateImpl());
        provider = ListUtils.single(ofInstance);
    }

    @Override // unnamed.Provider
    public final IosAppFilesGate get() {
        return this.provider.get();
    }
}
