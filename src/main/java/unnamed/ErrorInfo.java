package unnamed;

/**
 * Holds an int code and a string reason. BackupRecord names this class in its schema array.
 */
public final class ErrorInfo extends edo<ErrorInfo, edj> implements eeu {
    public static final ErrorInfo DEFAULT_INSTANCE = new ErrorInfo();
    private static volatile eez<ErrorInfo> PARSER = null;
    /**
     * Private with no accessor in this class, so other classes cannot read it directly.
     */
    private int code_;
    public String reason_ = "";

    private ErrorInfo() {
    }

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<ErrorInfo> messageParser;
        // For example, i = 4 becomes case 3 and returns a new empty ErrorInfo, while i = 6 becomes
        // case 5 and returns the shared default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ErrorInfo();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<ErrorInfo> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                // Only one thread at a time gets here; the recheck keeps the first created parser
                // instead of replacing it.
                synchronized (ErrorInfo.class) {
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

    static {
        C(ErrorInfo.class, DEFAULT_INSTANCE);
    }
}
