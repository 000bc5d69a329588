package unnamed;

public final class BackupEntry extends edo<BackupEntry, edj> implements eeu {
    public static final BackupEntry DEFAULT_INSTANCE = new BackupEntry();
    public long createdTime_;
    public BackupItem item_;
    public edv<BackupRecord> records_ = (edv) efc.b;
    public int version_;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<BackupEntry> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", BackupRecord.class, ""});
            case 3:
                return new BackupEntry();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<BackupEntry> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                synchronized (BackupEntry.class) {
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

    // Replaces the list with a mutable copy when it cannot be modified.
    public final void freezeRecords() {
        if (!this.records_.c()) {
            this.records_ = edo.y(this.records_);
        }
    }

    private BackupEntry() {
    }

    private static volatile eez<BackupEntry> PARSER = null;

    static {
        C(BackupEntry.class, DEFAULT_INSTANCE);
    }
}
