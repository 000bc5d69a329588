package unnamed;

/**
 * Groups a repeated list of BackupEntry messages with a completion flag, an estimated byte count
 * and a start time. freezeEntries swaps the shared initial list for an instance-owned one before
 * in-place edits. getEntriesList exposes the list field itself, and newBuilder hands out the
 * nested Builder seeded with DEFAULT_INSTANCE.
 */
public final class BackupEntryList extends edo<BackupEntryList, edj> implements eeu {
    public static final BackupEntryList DEFAULT_INSTANCE = new BackupEntryList();
    private static volatile eez<BackupEntryList> PARSER = null;
    public int bitField0_;
    public boolean complete;
    public long estimatedBytes;
    /**
     * Starts as the same efc.b object in every instance, including DEFAULT_INSTANCE.
     */
    public edv<BackupEntry> entries = (edv) efc.b;
    public long startTime;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<BackupEntryList> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", BackupEntry.class, "", "", ""});
            case 3:
                return new BackupEntryList();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<BackupEntryList> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                // This is double-checked locking. The volatile field makes a new parser visible to
                // other threads, and the null recheck inside the lock ensures the edk is built
                // once.
                synchronized (BackupEntryList.class) {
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
    public final void freezeEntries() {
        if (!this.entries.c()) {
            this.entries = edo.y(this.entries);
        }
    }

    private BackupEntryList() {
    }

    static {
        C(BackupEntryList.class, DEFAULT_INSTANCE);
    }

    public java.util.List<BackupEntry> getEntriesList() {
        // Returns the field itself, not a copy. Edits through the returned list act on whatever
        // list entries currently references, which may still be the shared efc.b object.
        return entries;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The builder of this message. */
    public static final class Builder extends MessageBuilder<BackupEntryList, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
