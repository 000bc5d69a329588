/*
 * A generated message holding a repeated list of DeviceInfo2 entries. dynamicMethod answers
 * numbered requests from the GeneratedMessage runtime: a constant byte, the schema, a new
 * instance, a builder, the default instance, or the lazily made parser. The static initializer
 * creates and registers the default instance, and every builder starts from that instance.
 */
package unnamed;

public final class DeviceGroup extends GeneratedMessage<DeviceGroup, MessageBuilder> implements MessageOrBuilder {
    private static volatile MessageParser<DeviceGroup> PARSER;
    public static final DeviceGroup DEFAULT_INSTANCE;
    public ProtoList<DeviceInfo2> devices;
    
    private DeviceGroup() {
        // Starts from the shared ProtoArrayList.EMPTY list instead of null, so readers of devices
        // never see null.
        this.devices = (ProtoList<DeviceInfo2>) (ProtoList) ProtoArrayList.EMPTY;
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // The switch is on method - 1, so request 1 reaches case 0 and request 7 reaches case 6.
        // Request 2, and any number not listed, returns null.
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
                return GeneratedMessage.newMessageInfo(DeviceGroup.DEFAULT_INSTANCE, "", new Object[] { "", DeviceInfo2.class });
            }
            case 3: {
                return new DeviceGroup();
            }
            case 4: {
                return new MessageBuilder<>(DeviceGroup.DEFAULT_INSTANCE);
            }
            case 5: {
                return DeviceGroup.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the volatile PARSER is read once, then read again under
                // the class lock, so only one DefaultMessageParser is ever stored.
                MessageParser parser = DeviceGroup.PARSER;
                if (parser == null) {
                    synchronized (DeviceGroup.class) {
                        parser = DeviceGroup.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser<>(DeviceGroup.DEFAULT_INSTANCE);
                            DeviceGroup.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
    
    static {
        // DEFAULT_INSTANCE is assigned and registered in one expression, so the registry has it as
        // soon as the class initializes.
        GeneratedMessage.registerDefaultInstance(DeviceGroup.class, DEFAULT_INSTANCE = new DeviceGroup());
    }

    public static DeviceGroup getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The builder of this message. */
    public static final class Builder extends MessageBuilder<DeviceGroup, Builder> {
        private Builder() {
            // Each builder starts from the shared default instance.
            super(DEFAULT_INSTANCE);
        }
    }
}
