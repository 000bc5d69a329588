/*
 * A generated message holding one repeated list of DeviceInfo2 entries. DeviceListResponse uses it
 * as its header. The numbered dispatch, the lazily locked parser and the default instance
 * registered at class load follow the same pattern as DeviceGroup.
 */
package unnamed;

public final class DeviceInfoList extends GeneratedMessage<DeviceInfoList, MessageBuilder> implements MessageOrBuilder {
    private static volatile MessageParser<DeviceInfoList> PARSER;
    public static final DeviceInfoList DEFAULT_INSTANCE;
    public ProtoList<DeviceInfo2> devices;
    
    private DeviceInfoList() {
        // Starts from the shared empty list, so devices is never null before parsing.
        this.devices = (ProtoList<DeviceInfo2>) (ProtoList) ProtoArrayList.EMPTY;
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Case n serves request n+1; request 2 and unknown numbers yield null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // The schema array names DeviceInfo2.class next to the field entry, which gives
                // the message type of the list elements.
                return GeneratedMessage.newMessageInfo(DeviceInfoList.DEFAULT_INSTANCE, "", new Object[] { "", DeviceInfo2.class });
            }
            case 3: {
                return new DeviceInfoList();
            }
            case 4: {
                return new MessageBuilder<>(DeviceInfoList.DEFAULT_INSTANCE);
            }
            case 5: {
                return DeviceInfoList.DEFAULT_INSTANCE;
            }
            case 6: {
                // Reads the volatile field once; it locks and checks again only while no parser
                // exists yet.
                MessageParser parser = DeviceInfoList.PARSER;
                if (parser == null) {
                    synchronized (DeviceInfoList.class) {
                        parser = DeviceInfoList.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser<>(DeviceInfoList.DEFAULT_INSTANCE);
                            DeviceInfoList.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
    
    static {
        // The default instance exists and is registered before any static method can return it.
        GeneratedMessage.registerDefaultInstance(DeviceInfoList.class, DEFAULT_INSTANCE = new DeviceInfoList());
    }

    /** The entries of the list: the apps and folders of a launcher page. */
    public java.util.List<DeviceInfo2> getAppsList() {
        // Returns the live devices field rather than a copy.
        return devices;
    }

    public static DeviceInfoList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The builder of this message. */
    public static final class Builder extends MessageBuilder<DeviceInfoList, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
