/*
 * Message type holding int and long fields, a nested ChannelState and a repeated list of
 * DeviceMetrics. dynamicMethod serves the numbered runtime requests, and the static block
 * registers the default instance when the class initializes.
 */
package unnamed;

public final class ContainerProto extends GeneratedMessage<ContainerProto,
    MessageBuilder> implements MessageOrBuilder {
    public int retries;
    public int bitField;

    public static final ContainerProto DEFAULT_INSTANCE = new ContainerProto();
    public long deadline;
    public ChannelState config;
    public ProtoList<DeviceMetrics> items;
    public int priority;
    public int pageSize;
    public long offset;


    private ContainerProto() {
        // The shared empty list keeps items non-null from construction, including in
        // DEFAULT_INSTANCE.
        this.items = (ProtoList<DeviceMetrics>) (ProtoList) EmptyProtoLists.EMPTY;
    }

    private static volatile MessageParser<ContainerProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The layout entries mix a verifier from FieldNames with DeviceMetrics.class,
                // which is the element type for items.
                Object[] info = {"", "", FieldNames.CONTAINER_PRIORITY_VERIFIER, "", "", DeviceMetrics.class, "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new ContainerProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<ContainerProto> parser = PARSER;
                if (parser == null) {
                    // The second null check inside the class lock stops two racing threads from
                    // each creating and publishing a parser.
                    synchronized (ContainerProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }

    static {
        registerDefaultInstance(ContainerProto.class, DEFAULT_INSTANCE);
    }
}
