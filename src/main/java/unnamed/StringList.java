package unnamed;

/**
 * Wraps a repeated list of strings in values_, answering the runtime through a with one lazily
 * created parser.
 */
public final class StringList extends edo<StringList, edj> implements eeu {
    public static final StringList DEFAULT_INSTANCE = new StringList();
    private static volatile eez<StringList> PARSER = null;
    /**
     * Every instance starts with the same shared efc.b object as its list.
     */
    public edv<String> values_ = (edv) efc.b;

    private StringList() {
    }

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // A single entry with no class object after it, the same shape as in BlobList.
                Object[] objArr = {""};
                return B(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new StringList();
            case 4:
                // Here edj gets an inferred type argument where the sibling classes use the raw
                // type. Either way the builder wraps DEFAULT_INSTANCE.
                return new edj<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<StringList> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (StringList.class) {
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
        C(StringList.class, DEFAULT_INSTANCE);
    }
}
