/*
 * The top-level generated message: an int used as presence bits, a DeviceInfoList header, and a
 * repeated list of DeviceGroup entries. setHeader stores the header and sets its bit in that int.
 * The numbered dispatch, lazy parser and default-instance registration follow the other messages.
 */
package unnamed;

public final class DeviceListResponse extends GeneratedMessage<DeviceListResponse, MessageBuilder> implements MessageOrBuilder {
    private static volatile MessageParser<DeviceListResponse> PARSER;
    public static final DeviceListResponse DEFAULT_INSTANCE;
    public int version;
    public DeviceInfoList header;
    public ProtoList<DeviceGroup> entries;
    
    private DeviceListResponse() {
        // Only entries gets an empty default. Header stays null and version stays 0 until
        // setHeader runs.
        this.entries = (ProtoList<DeviceGroup>) (ProtoList) ProtoArrayList.EMPTY;
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Shifted by one: case 2 answers request 3 (the schema) and case 6 answers request 7 (the
        // parser); request 2 and unlisted numbers return null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Four schema entries; DeviceGroup.class gives the element type of the entries
                // list.
                return GeneratedMessage.newMessageInfo(DeviceListResponse.DEFAULT_INSTANCE, "", new Object[] { "", "", "", DeviceGroup.class });
            }
            case 3: {
                return new DeviceListResponse();
            }
            case 4: {
                return new MessageBuilder<>(DeviceListResponse.DEFAULT_INSTANCE);
            }
            case 5: {
                return DeviceListResponse.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser = DeviceListResponse.PARSER;
                if (parser == null) {
                    // The lock on the class object makes only one thread build the parser; later
                    // calls skip the lock once PARSER is set.
                    synchronized (DeviceListResponse.class) {
                        parser = DeviceListResponse.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser<>(DeviceListResponse.DEFAULT_INSTANCE);
                            DeviceListResponse.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
    
    static {
        // Registration runs at class load, so getDefaultInstance never returns null.
        GeneratedMessage.registerDefaultInstance(DeviceListResponse.class, DEFAULT_INSTANCE = new DeviceListResponse());
    }

    /** Sets the header and its presence bit, bit 1 of version, which the layout provider reads. */
    public void setHeader(DeviceInfoList value) {
        // OR keeps the other bits: version 4 becomes 5, and a version that is already odd is
        // unchanged.
        version |= 1;
        header = value;
    }

    public static DeviceListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The builder of this message. */
    public static final class Builder extends MessageBuilder<DeviceListResponse, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
