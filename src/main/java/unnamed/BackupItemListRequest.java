package unnamed;

/**
 * Carries a repeated list of DomainInfo messages and answers the message runtime through a. It
 * declares no builder method of its own.
 */
public final class BackupItemListRequest extends edo<BackupItemListRequest, edj> implements eeu {
    public static final BackupItemListRequest DEFAULT_INSTANCE = new BackupItemListRequest();
    public edv<DomainInfo> domains = (edv) efc.b;
    private static volatile eez<BackupItemListRequest> PARSER = null;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                // Byte.valueOf returns the cached boxed value for 1, the same object that
                // autoboxing of (byte) 1 produces in the sibling classes.
                return Byte.valueOf((byte) 1);
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", DomainInfo.class});
            case 3:
                return new BackupItemListRequest();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<BackupItemListRequest> parser = PARSER;
                // The locked recheck is nested under the null test and a single return follows.
                // The effect is the same as the early-return form: a parser is created at most
                // once and then reused.
                if (parser == null) {
                    synchronized (BackupItemListRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new edk<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }

    private BackupItemListRequest() {
    }

    static {
        C(BackupItemListRequest.class, DEFAULT_INSTANCE);
    }
}
