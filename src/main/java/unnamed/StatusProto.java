/*
 * Message type with an int, a long and a bitField word. dynamicMethod answers numbered runtime
 * requests, and the static block registers DEFAULT_INSTANCE.
 */
package unnamed;

public final class StatusProto extends GeneratedMessage<StatusProto,
    MessageBuilder> implements MessageOrBuilder {
    public static final StatusProto DEFAULT_INSTANCE = new StatusProto();
    public int status;
    public int bitField;
    public long sizeBytes;

    private StatusProto() {
    }

    private static volatile MessageParser<StatusProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Three layout entries, with no verifier or nested class.
                Object[] info = {"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                // Each call returns a distinct blank instance, unlike case 5, which returns the
                // shared default.
                return new StatusProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<StatusProto> parser = PARSER;
                // PARSER is null only until the first parser request completes.
                if (parser == null) {
                    synchronized (StatusProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Code 2, codes of 0 or below, and codes above 7 fall here and get null.
                return null;
        }
    }

    static {
        registerDefaultInstance(StatusProto.class, DEFAULT_INSTANCE);
    }
}
