package unnamed;

/**
 * Holds a string deviceId, an int timestamp and a presence bit field, answering the message
 * runtime through a.
 */
public final class DeviceInfo4 extends edo<DeviceInfo4, edj> implements eeu {
    /**
     * Declared before DEFAULT_INSTANCE and without an initializer, so it is already null when that
     * instance is built. The order is harmless because the constructor never reads it.
     */
    private static volatile eez<DeviceInfo4> PARSER;
    public static final DeviceInfo4 DEFAULT_INSTANCE = new DeviceInfo4();
    public String deviceId = "";
    public int bitField0_;
    public int timestamp;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<DeviceInfo4> messageParser;
        // Codes one through seven map to cases 0 through 6. Case 1 is absent, so a code of 2
        // returns null like any unknown code.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new DeviceInfo4();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<DeviceInfo4> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                synchronized (DeviceInfo4.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new edk<>(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
                return messageParser;
            default:
                return null;
        }
    }

    private DeviceInfo4() {
    }

    static {
        C(DeviceInfo4.class, DEFAULT_INSTANCE);
    }
}
