/*
 * Message type with three ints, a string and a repeated list of ItemProto messages, and
 * EntryListProto holds lists of it. Its dynamicMethod and static registration follow the same
 * request-code scheme as the other message types.
 */
package unnamed;

public final class PageGroupProto extends GeneratedMessage<PageGroupProto,
    MessageBuilder> implements MessageOrBuilder {
    public ProtoList<ItemProto> pages;
    public static final PageGroupProto DEFAULT_INSTANCE = new PageGroupProto();
    public int pageNumber;
    public int bitField;

    private PageGroupProto() {
        // The repeated pages field starts as the shared empty list, so readers of a new instance
        // do not see null.
        this.pages = (ProtoList<ItemProto>) (ProtoList) EmptyProtoLists.EMPTY;
    }

    public int pageSize;
    public int pageCount;
    public String title = "";

    private static volatile MessageParser<PageGroupProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // ItemProto.class at the end of the layout names the element type of pages.
                Object[] info = {"", "", "", "", "", "", ItemProto.class};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new PageGroupProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<PageGroupProto> parser = PARSER;
                if (parser == null) {
                    synchronized (PageGroupProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // Only one thread gets here per class, because the assignment happens
                            // inside the lock after a second null check.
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
        registerDefaultInstance(PageGroupProto.class, DEFAULT_INSTANCE);
    }
}
