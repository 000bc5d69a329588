package unnamed;

/**
 * Holds a timestamp, a version, one nested BackupItem and a repeated list of BackupRecord
 * messages. getItem hides an unset item behind BackupItem.DEFAULT_INSTANCE, and freezeRecords must
 * run before the records list is changed in place. The nested Builder can be obtained only through
 * newBuilder or toBuilder, and each one starts from DEFAULT_INSTANCE.
 */
public final class BackupEntry extends edo<BackupEntry, edj> implements eeu {
    public static final BackupEntry DEFAULT_INSTANCE = new BackupEntry();
    public long createdTime;
    public BackupItem item;
    /**
     * Every new instance, DEFAULT_INSTANCE included, starts out pointing at the same shared efc.b
     * object. Per-instance edits therefore go through freezeRecords first.
     */
    public edv<BackupRecord> records = (edv) efc.b;
    public int version;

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
        if (!this.records.c()) {
            this.records = edo.y(this.records);
        }
    }

    private BackupEntry() {
    }

    private static volatile eez<BackupEntry> PARSER = null;

    static {
        C(BackupEntry.class, DEFAULT_INSTANCE);
    }

    public BackupItem getItem() {
        // A null item reads as the default instance, so callers can chain getters without a null
        // check. An unset item thus shows name "" and type 0.
        return item == null ? BackupItem.DEFAULT_INSTANCE : item;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        // The Builder constructor seeds it with DEFAULT_INSTANCE, and holdCopyOf then receives
        // this message.
        return new Builder().holdCopyOf(this);
    }

    /** The builder of this message. */
    public static final class Builder extends MessageBuilder<BackupEntry, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
