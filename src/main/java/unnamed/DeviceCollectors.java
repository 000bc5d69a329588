package unnamed;

import java.util.stream.Collector;

/** Gathers a stream of devices into a device list (an immutable list). */
public final class DeviceCollectors {
    /**
     * A raw type, so each use is an unchecked conversion.
     */
    @SuppressWarnings("rawtypes")
    public static final Collector LIST = ImmutableListCollectors.TO_IMMUTABLE_LIST;

    private DeviceCollectors() {}
}
