/*
 * Message type with two int fields and a bitField word. The static block registers
 * DEFAULT_INSTANCE, and dynamicMethod returns the pieces the message runtime asks for by code.
 */
package unnamed;

public final class GridSizeProto extends GeneratedMessage<GridSizeProto,
    MessageBuilder> implements MessageOrBuilder {
    /**
     * Declared before the static block, so it is already built when registerDefaultInstance runs.
     */
    public static final GridSizeProto DEFAULT_INSTANCE = new GridSizeProto();
    public int bitField;

    private GridSizeProto() {
    }

    public int rows;
    public int columns;

    private static volatile MessageParser<GridSizeProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        // Code 1 maps to case 0 and returns the byte 1; codes with no case, such as 2, return
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new GridSizeProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Reads the volatile field once into a local, so the fast path costs a single
                // volatile read.
                MessageParser<GridSizeProto> parser = PARSER;
                if (parser == null) {
                    synchronized (GridSizeProto.class) {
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
        registerDefaultInstance(GridSizeProto.class, DEFAULT_INSTANCE);
    }
}
