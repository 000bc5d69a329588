package unnamed;

/**
 * Holds a last sync time, a pending flag, a string token and a presence bit field, answering the
 * runtime through a. A nested Builder is created through newBuilder, and BackupRecord names this
 * class in its schema array.
 */
public final class SyncState extends edo<SyncState, edj> implements eeu {
    public static final SyncState DEFAULT_INSTANCE = new SyncState();
    public long lastSyncTime;
    public boolean pending;
    public int bitField0;
    public String token = "";

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<SyncState> messageParser;
        // For example, i = 7 becomes case 6 and returns the parser, creating it on first use. i =
        // 1 becomes case 0 and returns the byte 1.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new SyncState();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<SyncState> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                // The recheck under the lock keeps a parser made by another thread instead of
                // building a second one.
                synchronized (SyncState.class) {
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

    private SyncState() {
    }

    private static volatile eez<SyncState> PARSER = null;

    static {
        C(SyncState.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The builder of this message. */
    public static final class Builder extends MessageBuilder<SyncState, Builder> {
        /**
         * The constructor is private, so from outside this class newBuilder is the only way to get
         * a Builder. Each one starts from DEFAULT_INSTANCE.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
