/*
 * Message type with one long, one int and a bitField word. Its layout carries a FieldNames
 * verifier, and dynamicMethod and the static registration serve the runtime as in the sibling
 * types.
 */
package unnamed;

public final class SequenceProto extends GeneratedMessage<SequenceProto,
    MessageBuilder> implements MessageOrBuilder {
    /**
     * The shared default, built at class initialization and handed out by case 5.
     */
    public static final SequenceProto DEFAULT_INSTANCE = new SequenceProto();
    public long sequence;
    public int kind;
    public int bitField;

    private SequenceProto() {
    }

    private static volatile MessageParser<SequenceProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        // Code 3 reaches case 2, which builds the layout anew on every call.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", "", "", FieldNames.SEQUENCE_KIND_VERIFIER};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new SequenceProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<SequenceProto> parser = PARSER;
                if (parser == null) {
                    synchronized (SequenceProto.class) {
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
        // Static initializer order guarantees that DEFAULT_INSTANCE is set before this
        // registration.
        registerDefaultInstance(SequenceProto.class, DEFAULT_INSTANCE);
    }
}
