/*
 * Supplies IosWifiD2dFlags through a shared INSTANCE whose constructor creates the implementation.
 * A static shortcut reads the server socket port through that INSTANCE on each call.
 */
package unnamed;

public final class IosWifiD2dFlagsProvider implements Provider<IosWifiD2dFlags> {
    public static final IosWifiD2dFlagsProvider INSTANCE = new IosWifiD2dFlagsProvider();
    private final Provider<IosWifiD2dFlags> provider;

    public IosWifiD2dFlagsProvider() {
        Provider ofInstance = ListUtils.ofInstance(new IosWifiD2dFlagsImpl());
        provider = ListUtils.single(ofInstance);
    }

    public static long getBackupServerSocketPort() {
        return INSTANCE.get().getBackupServerSocketPort();
    }

    @Override // unnamed.Provider
    public final IosWifiD2dFlags get() {
        return this.provider.get();
    }
}
