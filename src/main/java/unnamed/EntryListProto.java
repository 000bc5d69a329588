/*
 * Message type with a string name and a repeated list of PageGroupProto messages, so an
 * EntryListProto nests page groups that in turn hold ItemProto lists. dynamicMethod answers
 * runtime requests, and the static block registers the default instance.
 */
package unnamed;

public final class EntryListProto extends GeneratedMessage<EntryListProto,
    MessageBuilder> implements MessageOrBuilder {
    public int bitField;
    public String name = "";
    public static final EntryListProto DEFAULT_INSTANCE = new EntryListProto();
    public ProtoList<PageGroupProto> entries;

    private EntryListProto() {
        // Repeated entries begin as the shared empty list, not null.
        this.entries = (ProtoList<PageGroupProto>) (ProtoList) EmptyProtoLists.EMPTY;
    }

    private static volatile MessageParser<EntryListProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        // Cases 0 and 2 to 6 are handled. Request code 2 (case 1) and any code above 7 return
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", "", "", PageGroupProto.class};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new EntryListProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<EntryListProto> parser = PARSER;
                if (parser == null) {
                    synchronized (EntryListProto.class) {
                        parser = PARSER;
                        if (parser == null) {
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
        // Registration needs DEFAULT_INSTANCE already set, which holds because its field
        // initializer comes earlier in the class text.
        registerDefaultInstance(EntryListProto.class, DEFAULT_INSTANCE);
    }
}
