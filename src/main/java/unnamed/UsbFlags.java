package unnamed;

/**
 * What the target says of itself as a USB accessory. The description, URI and serial are flags;
 * for the manufacturer, model and version no flag is known, so they are empty.
 */
public final class UsbFlags implements Provider<UsbFlags> {
    /**
     * The one shared instance; get() returns it, so every provider call hands out the same object.
     */
    public static final UsbFlags INSTANCE = new UsbFlags();

    private UsbFlags() {}

    @Override
    public UsbFlags get() {
        return this;
    }

    public String accessoryManufacturer() {
        return "";
    }

    public String accessoryModel() {
        return "";
    }

    public String accessoryDescription() {
        // Each call asks the flag again; nothing is kept here.
        return FeatureFlags.usbAccessoryDescription.get();
    }

    public String accessoryVersion() {
        return "";
    }

    public String accessoryUri() {
        return FeatureFlags.accessoryUri.get();
    }

    public String accessorySerial() {
        return FeatureFlags.accessorySerial.get();
    }
}
