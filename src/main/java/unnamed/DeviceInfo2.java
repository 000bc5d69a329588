/*
 * A generated message with an int bit field, a title string and a repeated list of strings. Its
 * dispatch, lazy parser and default-instance registration work as in the other messages here:
 * requests are shifted by one before the switch, the parser is created once under the class lock,
 * and builders start from the registered default instance.
 */
package unnamed;

public final class DeviceInfo2 extends GeneratedMessage<DeviceInfo2, MessageBuilder> implements MessageOrBuilder {
    private static volatile MessageParser<DeviceInfo2> PARSER;
    public static final DeviceInfo2 DEFAULT_INSTANCE;
    public int bitField0;
    public String title;
    public ProtoList<String> names;
    
    private DeviceInfo2() {
        // Both defaults are non-null: an empty title and the shared empty list, so an unparsed
        // instance reads as blank.
        this.title = "";
        this.names = (ProtoList<String>) (ProtoList) ProtoArrayList.EMPTY;
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Case n handles request n+1. Request 2 and any unlisted number return null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Unlike the schemas of the list messages, this array has three entries and no
                // nested message class.
                return GeneratedMessage.newMessageInfo(DeviceInfo2.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            }
            case 3: {
                return new DeviceInfo2();
            }
            case 4: {
                return new MessageBuilder<>(DeviceInfo2.DEFAULT_INSTANCE);
            }
            case 5: {
                return DeviceInfo2.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser = DeviceInfo2.PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo2.class) {
                        parser = DeviceInfo2.PARSER;
                        if (parser == null) {
                            // Created only once; the recheck under the lock stops two threads from
                            // each storing a parser.
                            parser = new DefaultMessageParser<>(DeviceInfo2.DEFAULT_INSTANCE);
                            DeviceInfo2.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
    
    static {
        // Registers the default instance as soon as the class initializes.
        GeneratedMessage.registerDefaultInstance(DeviceInfo2.class, DEFAULT_INSTANCE = new DeviceInfo2());
    }

    /** The apps of this entry, by package name. */
    public java.util.List<String> getPackagesList() {
        // Returns the names field itself rather than a copy.
        return names;
    }

    public static DeviceInfo2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The builder of this message. */
    public static final class Builder extends MessageBuilder<DeviceInfo2, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
