package unnamed;

/**
 * Holds two strings, first and second, with a private presence bit field and the dispatch in a.
 */
public final class StringPair extends edo<StringPair, edj> implements eeu {
    public static final StringPair DEFAULT_INSTANCE = new StringPair();
    /**
     * Has no initializer; static fields default to null, so the parser is absent until case 6 of a
     * builds it.
     */
    private static volatile eez<StringPair> PARSER;
    private int bitField0_;
    public String first = "";
    public String second = "";

    private StringPair() {
    }

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new StringPair();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<StringPair> messageParser = PARSER;
                if (messageParser == null) {
                    // The locked recheck lets only one thread create the parser.
                    synchronized (StringPair.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            // Raw edk here, versus the diamond in the sibling classes. The
                            // assignment is unchecked, but the object is built the same way from
                            // DEFAULT_INSTANCE.
                            messageParser = new edk(DEFAULT_INSTANCE);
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
        C(StringPair.class, DEFAULT_INSTANCE);
    }
}
