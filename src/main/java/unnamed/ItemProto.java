/*
 * Message type with three int fields and no bitField. It is the element type of
 * PageGroupProto.pages, and its dynamicMethod and static registration serve the message runtime as
 * in the sibling types.
 */
package unnamed;

public final class ItemProto extends GeneratedMessage<ItemProto,
    MessageBuilder> implements MessageOrBuilder {
    /**
     * Created during class initialization, before the static block registers it.
     */
    public static final ItemProto DEFAULT_INSTANCE = new ItemProto();
    public int itemId;
    public int itemType;

    private ItemProto() {
    }

    public int itemCount;

    private static volatile MessageParser<ItemProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        // Subtracting one maps request codes 1 and 3 to 7 onto cases; code 7 yields the parser.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new ItemProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<ItemProto> parser = PARSER;
                if (parser == null) {
                    synchronized (ItemProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // Built from the default instance and published once, so later calls
                            // return this same parser.
                            parser = new DefaultMessageParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }

    static {
        registerDefaultInstance(ItemProto.class, DEFAULT_INSTANCE);
    }
}
