/*
 * Declares a message type that groups a list of client events with status fields, a nested
 * document, a session, a log record and an elapsed time in milliseconds. dispatchOperation serves
 * the same operation codes as the other messages here, all built from the single registered
 * DEFAULT_INSTANCE. Unlike the other messages, newBuilder is an instance method, so callers reach
 * it through DEFAULT_INSTANCE.
 */
package unnamed;

public final class ClientMetrics extends ProtoMessage<ClientMetrics, ProtoBuilder> implements ProtoMessageOrBuilder
{
    public static final ClientMetrics DEFAULT_INSTANCE;
    public ProtoList<ClientEvent> events;
    public int flags;
    public int statusCode;
    public DocumentInfo documentInfo;
    public ClientSession session;
    public ClientLogRecord logRecord;
    public long elapsedMillis;
    private static volatile MessageParser<ClientMetrics> parser;
    
    static {
        // Registration happens during class initialization, before any operation can reach the
        // switch below.
        ProtoMessage.registerDefaultInstance(ClientMetrics.class, DEFAULT_INSTANCE = new ClientMetrics());
    }
    
    private ClientMetrics() {
        // Only the list gets an explicit start value; the other reference fields stay null until
        // set.
        this.events = (ProtoList<ClientEvent>)(ProtoList)ProtoArrayList.EMPTY;
    }
    
    @Override
    protected final Object dispatchOperation(final int i, final Object o) {
        // The code is shifted down by one, matching the mapping used by the other messages in this
        // package.
        switch (i - 1) {
            default: {
                return null;
            }
            case 6: {
                MessageParser<ClientMetrics> parser;
                // Double-checked lazy creation of the shared parser, guarded by the class lock.
                if ((parser = ClientMetrics.parser) == null) {
                    synchronized (ClientMetrics.class) {
                        if ((parser = ClientMetrics.parser) == null) {
                            ClientMetrics.parser = (parser = new DefaultMessageParser(ClientMetrics.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return ClientMetrics.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoBuilder(ClientMetrics.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ClientMetrics();
            }
            case 2: {
                // The ClientEvent class in the array is the element type of the events list.
                return ProtoMessage.buildMessageInfo(ClientMetrics.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", ClientEvent.class, "" });
            }
            case 0: {
                return Byte.valueOf((byte)1);
            }
        }
    }

    /** A new builder; an instance method, as its Kotlin caller calls it on DEFAULT_INSTANCE. */
    public MessageBuilder newBuilder() {
        // Delegates to newBuilderForType on whatever instance it is called on.
        return newBuilderForType();
    }
}
