package unnamed;

/**
 * Pairs one BackupItem with one BackupRecord and a bit field. It exposes only the runtime dispatch
 * in a and an untyped builder obtained from DEFAULT_INSTANCE.
 */
public final class BackupSnapshot2 extends edo<BackupSnapshot2, edj> implements eeu {
    public static final BackupSnapshot2 DEFAULT_INSTANCE = new BackupSnapshot2();
    public int bitField;
    /**
     * Both nested fields start as null, and no getter here substitutes a default the way
     * BackupEntry.getItem does.
     */
    public BackupItem item;
    public BackupRecord record;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<BackupSnapshot2> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Three entries, the same count as the instance fields above.
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new BackupSnapshot2();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<BackupSnapshot2> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                // The lock is entered only while PARSER is still null; the recheck inside makes
                // the edk creation happen once.
                synchronized (BackupSnapshot2.class) {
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

    private BackupSnapshot2() {
    }

    private static volatile eez<BackupSnapshot2> PARSER = null;

    static {
        C(BackupSnapshot2.class, DEFAULT_INSTANCE);
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.newBuilderForType();
    }
}
