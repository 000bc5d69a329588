/*
 * Message type with int and boolean fields, a repeated VersionInfo list and a repeated int list.
 * Its layout passes three verifiers and VersionInfo.class to the runtime, and the default instance
 * is registered in the static block.
 */
package unnamed;

public final class SelectionProto extends GeneratedMessage<SelectionProto,
    MessageBuilder> implements MessageOrBuilder {
    public int mode;
    public ProtoList<VersionInfo> items;
    public int right;
    public boolean locked;
    public static final SelectionProto DEFAULT_INSTANCE = new SelectionProto();
    public int bitField;
    public int count;
    public boolean sticky;
    public int left;
    public IntList codes;

    private SelectionProto() {
        // Both repeated fields, the message list and the primitive IntList, start on shared empty
        // constants, so neither is null on a new instance.
        this.items = (ProtoList<VersionInfo>) (ProtoList) EmptyProtoLists.EMPTY;
        this.codes = IntLists.EMPTY;
    }

    private static volatile MessageParser<SelectionProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // At thirteen entries this is the longest layout among these types, with verifiers
                // from both FieldNames and FieldTypes and with VersionInfo.class for items.
                Object[] info = {"", "", FieldNames.SELECTION_MODE_VERIFIER, "", "", FieldTypes.SELECTION_RIGHT_VERIFIER, "", VersionInfo.class, "", "", FieldTypes.SELECTION_CODE_VERIFIER, "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new SelectionProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<SelectionProto> parser = PARSER;
                if (parser == null) {
                    synchronized (SelectionProto.class) {
                        parser = PARSER;
                        // A second check under the lock; without it, two threads could each build
                        // a parser.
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
        registerDefaultInstance(SelectionProto.class, DEFAULT_INSTANCE);
    }
}
