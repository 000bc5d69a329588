package unnamed;

/** The USB port-role flags under the names the USB intent handling reads them by. */
public final class GservicesFlags {
    /** Whether the target switches its port to host when it finds itself the USB device. */
    public static final Flag<Boolean> setUsbPortRolesEnabled = FeatureFlags.shouldEnablePortRoleSwitching;
    /** Whether the error screen shows when the target is left in the USB device role. */
    public static final Flag<Boolean> showUsbDataRoleError = FeatureFlags.shouldShowFallbackUiOnWrongUsbDataRole;

    /**
     * No instances; both fields are the FeatureFlags flags themselves, so either name reads the
     * same value.
     */
    private GservicesFlags() {}
}
