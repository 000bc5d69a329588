/*
 * Message type with four boolean fields and a bitField word. The private field can be set only
 * through markReady, which also records its bit in bitField. dynamicMethod and the static
 * registration work as in the sibling message types.
 */
package unnamed;

public final class FlagsProto extends GeneratedMessage<FlagsProto,
    MessageBuilder> implements MessageOrBuilder {
    public int bitField;

    private boolean ready;
    public boolean pinned;
    public boolean visible;
    public static final FlagsProto DEFAULT_INSTANCE = new FlagsProto();
    /**
     * Sets bit 0 of bitField along with ready: on a fresh message bitField goes from 0 to 1, and
     * any other bits survive the OR. A null argument throws NullPointerException.
     */
    public static void markReady(FlagsProto t) {
        t.bitField |= 1;
        t.ready = true;
    }

    public boolean enabled;

    private FlagsProto() {
    }

    private static volatile MessageParser<FlagsProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new FlagsProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<FlagsProto> parser = PARSER;
                if (parser == null) {
                    // Locking on the class object serializes first-time parser creation across
                    // threads.
                    synchronized (FlagsProto.class) {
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
        registerDefaultInstance(FlagsProto.class, DEFAULT_INSTANCE);
    }
}
