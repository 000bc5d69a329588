package unnamed;

import java.util.function.Function;

/** Sort keys of backup devices. */
public final class DeviceKeys {
    /** The key that orders a parent's devices: the newer device has the larger key. */
    public static final Function<DeviceInfo3, Long> parentIdKey = device -> device.createdAt;

    /**
     * Private so the class only holds its static key.
     */
    private DeviceKeys() {}
}
