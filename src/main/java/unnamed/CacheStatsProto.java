/*
 * Message type with two int fields, four long fields, one string and a bitField word. The static
 * block registers DEFAULT_INSTANCE under this class. dynamicMethod serves the message runtime by
 * request code, returning a marker byte, the field layout, fresh instances, builders, the default
 * instance or a parser created on first use.
 */
package unnamed;

public final class CacheStatsProto extends GeneratedMessage<CacheStatsProto,
    MessageBuilder> implements MessageOrBuilder {
    public int bitField;

    public static final CacheStatsProto DEFAULT_INSTANCE = new CacheStatsProto();
    public long timestampMs;
    public int flags;
    public long sizeBytes;
    public long limitBytes;
    public long usedBytes;
    public String label = "";

    private CacheStatsProto() {
    }

    /**
     * Volatile so that a thread which reads a non-null parser without locking also sees it fully
     * built.
     */
    private static volatile MessageParser<CacheStatsProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        // Request codes are shifted down by one: code 7 reaches case 6 and returns the parser,
        // while code 2 has no case and returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", "", "", "", FieldNames.CACHE_FLAGS_VERIFIER, "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new CacheStatsProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<CacheStatsProto> parser = PARSER;
                if (parser == null) {
                    synchronized (CacheStatsProto.class) {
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
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned when
        // it is registered here.
        registerDefaultInstance(CacheStatsProto.class, DEFAULT_INSTANCE);
    }
}
