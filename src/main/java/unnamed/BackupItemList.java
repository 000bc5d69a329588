package unnamed;

/**
 * Wraps a repeated list of BackupItem messages. The list starts as the shared efc.b object, and
 * freezeItems replaces it with an instance-owned copy before changes. newBuilder asks
 * DEFAULT_INSTANCE for a builder instead of constructing a nested class, so it returns the raw
 * MessageBuilder type.
 */
public final class BackupItemList extends edo<BackupItemList, edj> implements eeu {
    public static final BackupItemList DEFAULT_INSTANCE = new BackupItemList();
    public edv<BackupItem> items = (edv) efc.b;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<BackupItemList> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // BackupItem.class appears here, the same type as the elements of items.
                return B(DEFAULT_INSTANCE, "", new Object[]{"", BackupItem.class});
            case 3:
                return new BackupItemList();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<BackupItemList> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                synchronized (BackupItemList.class) {
                    // The second read of PARSER under the class lock keeps two racing callers from
                    // each creating their own edk.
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
    public final void freezeItems() {
        if (!this.items.c()) {
            this.items = edo.y(this.items);
        }
    }

    private BackupItemList() {
    }

    private static volatile eez<BackupItemList> PARSER = null;

    static {
        C(BackupItemList.class, DEFAULT_INSTANCE);
    }

    public static MessageBuilder newBuilder() {
        // No typed Builder exists in this class, so the result carries no BackupItemList type
        // argument.
        return DEFAULT_INSTANCE.newBuilderForType();
    }
}
