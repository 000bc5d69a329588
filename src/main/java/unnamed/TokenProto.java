/*
 * Message type with a boolean, an int, a long and a bitField word. Its layout includes one
 * FieldNames verifier, and dynamicMethod together with the static registration serve the runtime
 * by request code.
 */
package unnamed;

public final class TokenProto extends GeneratedMessage<TokenProto,
    MessageBuilder> implements MessageOrBuilder {
    public int bitField;
    public boolean encrypted;
    public int level;
    public long expiresAt;
    /**
     * Built while the class initializes; the private constructor that follows leaves all fields at
     * zero or false.
     */
    public static final TokenProto DEFAULT_INSTANCE = new TokenProto();
    private TokenProto() {
    }

    private static volatile MessageParser<TokenProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        // Code 1 gives the byte 1, and codes 3 to 7 give the layout, a new instance, a builder,
        // the default instance and the parser.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", "", "", FieldNames.TOKEN_LEVEL_VERIFIER, ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new TokenProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<TokenProto> parser = PARSER;
                if (parser == null) {
                    synchronized (TokenProto.class) {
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
        registerDefaultInstance(TokenProto.class, DEFAULT_INSTANCE);
    }
}
