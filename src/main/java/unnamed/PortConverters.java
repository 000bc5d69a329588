package unnamed;

import android.hardware.usb.UsbPort;

import java.util.function.Function;

/** Wraps the USB ports that UsbManager lists, whatever form the platform gives them in. */
public final class PortConverters {
    /**
     * Both converters make a FrpStorage: this one from a typed UsbPort, the other from any object.
     */
    public static final Function<UsbPort, FrpStorage> FROM_PORT = FrpStorage::new;
    public static final Function<Object, FrpStorage> FROM_OBJECT = FrpStorage::new;

    private PortConverters() {
    }
}
