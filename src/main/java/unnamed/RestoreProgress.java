package unnamed;

/**
 * Holds completed, failed and total counts, a message string and a nested RestoreError detail,
 * answering the runtime through a. The schema array passes RestoreProgressStatus.VERIFIER among
 * its field entries.
 */
public final class RestoreProgress extends edo<RestoreProgress, edj> implements eeu {
    public static final RestoreProgress DEFAULT_INSTANCE = new RestoreProgress();
    private static volatile eez<RestoreProgress> PARSER = null;
    public int completed_;
    /**
     * Starts as null, and nothing here replaces a missing detail with a default.
     */
    public RestoreError detail_;
    public int failed_;
    public String message_ = "";
    public int total_;

    private RestoreProgress() {
    }

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", RestoreProgressStatus.VERIFIER, "", "", ""});
            case 3:
                return new RestoreProgress();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Single-return form: the locked recheck runs only when the volatile read finds
                // null, and every path returns the same stored parser.
                eez<RestoreProgress> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (RestoreProgress.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new edk<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                return null;
        }
    }

    static {
        C(RestoreProgress.class, DEFAULT_INSTANCE);
    }
}
