package unnamed;

/**
 * Holds an ecs hash and an int size and answers the message runtime through a. New instances start
 * with hash_ set to the shared ecs.b value.
 */
public final class ChunkInfo extends edo<ChunkInfo, edj> implements eeu {
    public static final ChunkInfo DEFAULT_INSTANCE = new ChunkInfo();
    /**
     * ecs.b is one static value, so all fresh instances hold that same object until hash_ is
     * reassigned.
     */
    public ecs hash_ = ecs.b;
    public int size_;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<ChunkInfo> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ChunkInfo();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<ChunkInfo> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                // Reached only when the unlocked read saw null; the recheck prevents a second edk
                // being built.
                synchronized (ChunkInfo.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new edk<>(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
                return messageParser;
            default:
                return null;
        }
    }

    private ChunkInfo() {
    }

    /**
     * This initializer runs after DEFAULT_INSTANCE is built, so PARSER is null when the static
     * block runs and is set only by case 6 of a.
     */
    private static volatile eez<ChunkInfo> PARSER = null;

    static {
        C(ChunkInfo.class, DEFAULT_INSTANCE);
    }
}
