/*
 * Supplies WifiD2dFlags through a shared INSTANCE and two static shortcuts. Each shortcut goes
 * through INSTANCE.get() on every call, so nothing is cached in this class.
 */
package unnamed;

public final class WifiD2dFlagsProvider implements Provider<WifiD2dFlags> {
    public static final WifiD2dFlagsProvider INSTANCE = new WifiD2dFlagsProvider();
    private final Provider<WifiD2dFlags> provider;

    public WifiD2dFlagsProvider() {
        Provider ofInstance = ListUtils.ofInstance(new WifiD2dFlagsImpl());
        provider = ListUtils.single(ofInstance);
    }

    public static long getSendStreamHeaderMinMinorProtocolVersion() {
        return INSTANCE.get().getSendStreamHeaderMinMinorProtocolVersion();
    }

    public static boolean isWifiRestoreChoiceScreenEnabled() {
        return INSTANCE.get().isWifiRestoreChoiceScreenEnabled();
    }

    @Override // unnamed.Provider
    public final WifiD2dFlags get() {
        return this.provider.get();
    }
}
