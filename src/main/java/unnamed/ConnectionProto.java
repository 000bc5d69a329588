/*
 * Message type with five int fields, two strings and a repeated list of EntryListProto messages.
 * The static block registers DEFAULT_INSTANCE, and dynamicMethod answers the runtime's numbered
 * requests, from the field layout to a parser that is built once on first use.
 */
package unnamed;

public final class ConnectionProto extends GeneratedMessage<ConnectionProto,
    MessageBuilder> implements MessageOrBuilder {
    public int timeoutMs;
    public String host = "";
    public String path = "";
    public int bitField;
    public int maxSize;
    public int retries;
    public ProtoList<EntryListProto> files;
    public static final ConnectionProto DEFAULT_INSTANCE = new ConnectionProto();
    public int version;
    public int port;

    private ConnectionProto() {
        // Starts the repeated field on the shared empty list so it is not null on a new instance.
        // The double cast through raw ProtoList is needed because the shared constant carries no
        // element type.
        this.files = (ProtoList<EntryListProto>) (ProtoList) EmptyProtoLists.EMPTY;
    }

    private static volatile MessageParser<ConnectionProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // EntryListProto.class, last in the layout, names the element class that the
                // repeated files field holds.
                Object[] info = {"", "", "", "", "", "", "", "", "", EntryListProto.class};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new ConnectionProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<ConnectionProto> parser = PARSER;
                if (parser == null) {
                    synchronized (ConnectionProto.class) {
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
        registerDefaultInstance(ConnectionProto.class, DEFAULT_INSTANCE);
    }
}
