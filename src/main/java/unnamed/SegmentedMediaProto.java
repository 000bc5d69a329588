/*
 * Message type with long and int fields and a repeated list of RecordProto messages. Its layout
 * includes a FieldTypes verifier and RecordProto.class, and dynamicMethod and the static
 * registration serve the message runtime as in the sibling types.
 */
package unnamed;

public final class SegmentedMediaProto extends GeneratedMessage<SegmentedMediaProto,
    MessageBuilder> implements MessageOrBuilder {
    public int bitField;
    public long startMs;
    public int mode;
    public ProtoList<RecordProto> segments;
    public long lengthMs;
    public static final SegmentedMediaProto DEFAULT_INSTANCE = new SegmentedMediaProto();
    public long endMs;

    private SegmentedMediaProto() {
        // Segments begins as the shared empty list, so an unset message holds no RecordProto
        // entries but still has a non-null list.
        this.segments = (ProtoList<RecordProto>) (ProtoList) EmptyProtoLists.EMPTY;
    }

    private static volatile MessageParser<SegmentedMediaProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        // Maps request code n to case n-1. For example, code 6 returns DEFAULT_INSTANCE and code 8
        // returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", "", "", FieldTypes.SEGMENT_MODE_VERIFIER, "", "", "", RecordProto.class};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new SegmentedMediaProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<SegmentedMediaProto> parser = PARSER;
                if (parser == null) {
                    synchronized (SegmentedMediaProto.class) {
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
        // Registers the same object that case 5 returns.
        registerDefaultInstance(SegmentedMediaProto.class, DEFAULT_INSTANCE);
    }
}
