/*
 * Message type with a single string field and a bitField word. dynamicMethod answers numbered
 * runtime requests, and the static block registers DEFAULT_INSTANCE.
 */
package unnamed;

public final class LabelProto extends GeneratedMessage<LabelProto,
    MessageBuilder> implements MessageOrBuilder {
    public static final LabelProto DEFAULT_INSTANCE = new LabelProto();
    /**
     * Defaults to the empty string rather than null.
     */
    public String label = "";
    public int bitField;

    private LabelProto() {
    }

    private static volatile MessageParser<LabelProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        // Code 4 reaches case 3 and returns a new blank LabelProto; code 5 returns a builder
        // seeded with DEFAULT_INSTANCE.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new LabelProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<LabelProto> parser = PARSER;
                // Fast path: once PARSER is set, callers skip the lock entirely.
                if (parser == null) {
                    synchronized (LabelProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // Unhandled codes, including 2, return null.
            default:
                return null;
        }
    }

    static {
        registerDefaultInstance(LabelProto.class, DEFAULT_INSTANCE);
    }
}
