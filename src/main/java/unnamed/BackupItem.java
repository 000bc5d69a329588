package unnamed;

/**
 * Holds a name and an integer type, with their presence tracked in bitField0, plus the dispatch in
 * a. hasType reads that presence bit, and the schema array passes BackupConfig.verifier() after
 * its field entries. Copies come from toBuilder, which seeds a Builder and hands it this message.
 */
public final class BackupItem extends edo<BackupItem, edj> implements eeu {
    public static final BackupItem DEFAULT_INSTANCE = new BackupItem();
    public String name = "";
    public int bitField0;
    public int type;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<BackupItem> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // BackupConfig.verifier() is called anew each time a is asked for this array.
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", BackupConfig.verifier()});
            case 3:
                return new BackupItem();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<BackupItem> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                synchronized (BackupItem.class) {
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

    private BackupItem() {
    }

    private static volatile eez<BackupItem> PARSER = null;

    static {
        C(BackupItem.class, DEFAULT_INSTANCE);
    }

    /** Whether the type is set: bit 2 of the presence bits (bit 1 is the name). */
    public boolean hasType() {
        // With both fields marked, bitField0 is 3 and 3 & 2 = 2, giving true. With only the name
        // marked, it is 1 and 1 & 2 = 0, giving false. A type of 0 still counts as set when the
        // bit is on.
        return (bitField0 & 2) != 0;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().holdCopyOf(this);
    }

    /** The builder of this message. */
    public static final class Builder extends MessageBuilder<BackupItem, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
