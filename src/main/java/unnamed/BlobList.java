package unnamed;

/**
 * Wraps a repeated list of ecs values in blobs_, with the dispatch in a and an untyped builder
 * obtained from DEFAULT_INSTANCE.
 */
public final class BlobList extends edo<BlobList, edj> implements eeu {
    public static final BlobList DEFAULT_INSTANCE = new BlobList();
    private static volatile eez<BlobList> PARSER;
    /**
     * Every instance, DEFAULT_INSTANCE included, starts with this same efc.b object, and no method
     * here makes a per-instance copy.
     */
    public edv<ecs> blobs_ = (edv) efc.b;

    private BlobList() {
    }

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<BlobList> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The array holds a single entry with no class object after it, unlike the
                // message-typed lists such as BackupItemList.
                return B(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new BlobList();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<BlobList> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                // Recheck under the class lock, so concurrent first calls still share one parser.
                synchronized (BlobList.class) {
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
        C(BlobList.class, DEFAULT_INSTANCE);
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.newBuilderForType();
    }
}
