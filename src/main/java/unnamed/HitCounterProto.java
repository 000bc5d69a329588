/*
 * Message type with seven int counters and a bitField word. dynamicMethod returns the layout,
 * instances, builders, the default instance and a lazily built parser by request code, and the
 * static block registers the default instance.
 */
package unnamed;

public final class HitCounterProto extends GeneratedMessage<HitCounterProto,
    MessageBuilder> implements MessageOrBuilder {
    public int loads;
    public int misses;
    public int inserts;
    public int bitField;
    public int evictions;

    public static final HitCounterProto DEFAULT_INSTANCE = new HitCounterProto();

    public int errors;

    private HitCounterProto() {
    }

    public int hits;
    public int removals;

    private static volatile MessageParser<HitCounterProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // No verifier or message class appears in this layout, which matches fields that
                // are all plain ints.
                Object[] info = {"", "", "", "", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new HitCounterProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<HitCounterProto> parser = PARSER;
                if (parser == null) {
                    synchronized (HitCounterProto.class) {
                        // Checked again under the lock because another thread may have set PARSER
                        // after the unlocked read.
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
        // Runs once, when the class initializes.
        registerDefaultInstance(HitCounterProto.class, DEFAULT_INSTANCE);
    }
}
