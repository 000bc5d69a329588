package unnamed;

/**
 * Carries six public fields: four strings, a long and an int. The a method answers the message
 * runtime with a fresh instance, an edj builder over DEFAULT_INSTANCE, the default itself, or one
 * lazily created parser.
 */
public final class AppRestoreInfo extends edo<AppRestoreInfo, edj> implements eeu {
    public static final AppRestoreInfo DEFAULT_INSTANCE = new AppRestoreInfo();
    public String installerName_ = "";
    public String label_ = "";
    public long dataSize_;
    public String packageName_ = "";
    public String signature_ = "";
    public int versionCode_;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<AppRestoreInfo> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The object array has six entries, the same count as the instance fields declared
                // above.
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
            case 3:
                return new AppRestoreInfo();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<AppRestoreInfo> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                // Only the first caller to reach this recheck builds the edk parser; every later
                // caller takes the early return above.
                synchronized (AppRestoreInfo.class) {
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

    private AppRestoreInfo() {
    }

    /**
     * This initializer runs in textual order, after DEFAULT_INSTANCE is built. PARSER is therefore
     * null when the static block runs and is filled only by case 6 of a.
     */
    private static volatile eez<AppRestoreInfo> PARSER = null;

    static {
        C(AppRestoreInfo.class, DEFAULT_INSTANCE);
    }
}
