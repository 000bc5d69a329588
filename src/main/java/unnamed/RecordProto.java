/*
 * Message type with long, int and boolean fields plus two ByteString fields. The layout given to
 * the runtime carries two verifiers from Utf8Util.verifier, and the static block registers the
 * default instance that dynamicMethod also returns.
 */
package unnamed;

public final class RecordProto extends GeneratedMessage<RecordProto,
    MessageBuilder> implements MessageOrBuilder {
    public static final RecordProto DEFAULT_INSTANCE = new RecordProto();
    public long createdMs;
    public int state;
    public boolean hidden;
    public int priority;
    public ByteString signature;
    public ByteString payload;
    public int bitField;
    public long updatedMs;

    private RecordProto() {
        // Both byte fields start as the shared ByteStrings.EMPTY value instead of null.
        this.payload = ByteStrings.EMPTY;
        this.signature = ByteStrings.EMPTY;
    }

    private static volatile MessageParser<RecordProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Utf8Util.verifier() is called twice, once for each verifier slot in the layout,
                // every time this case runs.
                Object[] info = {"", "", "", "", Utf8Util.verifier(), "", Utf8Util.verifier(), "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new RecordProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<RecordProto> parser = PARSER;
                if (parser == null) {
                    synchronized (RecordProto.class) {
                        // Re-reading PARSER under the lock stops a second parser from replacing
                        // the first.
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
        registerDefaultInstance(RecordProto.class, DEFAULT_INSTANCE);
    }
}
