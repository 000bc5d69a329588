package unnamed;

/**
 * Holds three strings, a finished flag, six ints and an ecs cursor, answering the message runtime
 * through a.
 */
public final class RestoreSession2 extends edo<RestoreSession2, edj> implements eeu {
    public static final RestoreSession2 DEFAULT_INSTANCE = new RestoreSession2();
    private static volatile eez<RestoreSession2> PARSER = null;
    public String accountName_ = "";
    public String deviceModel = "";
    public String errorMessage_ = "";
    public boolean finished;
    public int bitField;
    public int magic;
    public int majorVersion;
    public int minorVersion;
    public int gmsCoreVersion;
    public int wifiHeaderVersion;
    /**
     * Has no initializer here; the constructor assigns ecs.b, so every fresh instance starts with
     * that shared value.
     */
    public ecs cursor_;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<RestoreSession2> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Eleven entries, the same count as the instance fields declared above.
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new RestoreSession2();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<RestoreSession2> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                synchronized (RestoreSession2.class) {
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

    private RestoreSession2() {
        // Assigned in the constructor instead of at the field, with the same effect.
        // DEFAULT_INSTANCE also gets ecs.b because the static field calls this constructor.
        ecs empty = ecs.b;
        this.cursor_ = empty;
    }

    static {
        C(RestoreSession2.class, DEFAULT_INSTANCE);
    }
}
