package unnamed;

/**
 * Wraps a repeated list of DeviceInfo4 messages. BackupRecord names this class in its own schema
 * array.
 */
public final class DeviceInfoList2 extends edo<DeviceInfoList2, edj> implements eeu {
    public static final DeviceInfoList2 DEFAULT_INSTANCE = new DeviceInfoList2();
    private static volatile eez<DeviceInfoList2> PARSER;
    /**
     * Starts as the shared efc.b object, the same one held by DEFAULT_INSTANCE and every other new
     * instance.
     */
    public edv<DeviceInfo4> devices_ = (edv) efc.b;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<DeviceInfoList2> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // DeviceInfo4.class follows the single field entry and matches the element type of
                // devices_.
                return B(DEFAULT_INSTANCE, "", new Object[]{"", DeviceInfo4.class});
            case 3:
                return new DeviceInfoList2();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<DeviceInfoList2> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                // The null recheck inside the lock means racing first callers end up with the same
                // parser object.
                synchronized (DeviceInfoList2.class) {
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

    private DeviceInfoList2() {
    }

    static {
        C(DeviceInfoList2.class, DEFAULT_INSTANCE);
    }
}
