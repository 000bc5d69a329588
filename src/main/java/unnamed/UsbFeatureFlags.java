package unnamed;

/** USB settings with no flag known for them; each answers the value the code implies. */
public final class UsbFeatureFlags implements Provider<UsbFeatureFlags> {
    public static final UsbFeatureFlags instance = new UsbFeatureFlags();

    private UsbFeatureFlags() {}

    @Override
    public UsbFeatureFlags get() {
        // A singleton that provides itself, so get always returns the same instance.
        return this;
    }

    /** The wait before the port roles are swapped: none. */
    public long portRoleSwapDelayMs() {
        return 0;
    }
}
