/*
 * Message type with two strings and an int. Its default instance, builders, new instances, layout
 * info and parser all come from dynamicMethod, keyed by an operation code. The static block
 * creates and registers the default instance, and the parser is built once, lazily.
 */
package unnamed;

public final class NicknameMessage extends ProtoMessage<NicknameMessage, ProtoBuilder> implements ProtoMessageOrBuilder {
    
    public static final NicknameMessage DEFAULT_INSTANCE;
    
    /**
     * Volatile because dynamicMethod reads it without locking once a parser has been stored.
     */
    private static volatile ProtoParser<NicknameMessage> parser;
    public String name;
    public String label;
    public int type;
    
    private NicknameMessage() {
        this.name = "";
        // type keeps its default of 0.
        this.label = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object o) {
        // 0: memoized initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
        switch (method - 1) {
            // The switch works on method - 1, so method value 1 arrives here and the byte 1 is
            // returned.
            case 0: {
                return (byte)1;
            }
            case 2: {
                final Object[] objects = {"", "", ""};
                // Three entries, matching the number of declared instance fields.
                return newMessageInfo(NicknameMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new NicknameMessage();
            }
            case 4: {
                return new ProtoBuilder<>(NicknameMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return NicknameMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // The first read needs no lock; only a null result synchronizes on the class and
                // reads again before creating a parser.
                ProtoParser<NicknameMessage> protoParser = NicknameMessage.parser;
                if (protoParser == null) {
                    synchronized (NicknameMessage.class) {
                        protoParser = NicknameMessage.parser;
                        if (protoParser == null) {
                            protoParser = new LazyParser<>(NicknameMessage.DEFAULT_INSTANCE);
                            NicknameMessage.parser = protoParser;
                        }
                    }
                }
                return protoParser;
            }
            default: {
                // Unknown codes, such as method value 2, produce null.
                return null;
            }
        }
    }
    
    static {
        registerDefaultInstance(NicknameMessage.class, DEFAULT_INSTANCE = new NicknameMessage());
    }
}
