package unnamed;

/**
 * Holds an item count, a size, a timestamp, a string key, an integer state, presence bits and an
 * Object-typed payload. The schema array lists the SyncState, DeviceInfoList2, RecordPayload and
 * ErrorInfo classes after six field entries. getDefaultInstance and newBuilder give access to the
 * shared default and to a Builder seeded from it.
 */
public final class BackupRecord extends edo<BackupRecord, edj> implements eeu {
    public static final BackupRecord DEFAULT_INSTANCE = new BackupRecord();
    public int itemCount;
    /**
     * Declared as Object, so any code reading it must check the runtime type before casting.
     */
    public Object payload;
    public long size;
    public long timestamp;
    public String key = "";
    /**
     * The explicit zero equals Java's default for int. It runs during construction, so every
     * instance, DEFAULT_INSTANCE included, begins with state 0.
     */
    public int state = 0;
    public int bitField0_;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<BackupRecord> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", SyncState.class, DeviceInfoList2.class, RecordPayload.class, ErrorInfo.class});
            case 3:
                return new BackupRecord();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<BackupRecord> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                synchronized (BackupRecord.class) {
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

    private BackupRecord() {
    }

    private static volatile eez<BackupRecord> PARSER = null;

    static {
        C(BackupRecord.class, DEFAULT_INSTANCE);
    }

    public static BackupRecord getDefaultInstance() {
        // Returns the same shared object that a returns for code 6, which maps to case 5.
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The builder of this message. */
    public static final class Builder extends MessageBuilder<BackupRecord, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
