package unnamed;

/** Settings of the iPhone transfer driver with no flag known for them; each is off. */
public final class DriverFlags {
    private DriverFlags() {}

    /**
     * Always false, and no setting turns it on.
     */
    public static boolean isUsbConnected() {
        return false;
    }

    public static boolean isFastPathCapable() {
        return false;
    }
}
