/*
 * Message type with three strings and two ints, following the same dynamicMethod dispatch as the
 * other message classes. Codes map to the initialization state, the layout info, new instances,
 * builders, the default instance or the parser. The strings start as "" and the ints as 0. The
 * static block registers the default instance, and the parser is created once, on demand.
 */
package unnamed;

public final class SocialProfileMessage extends ProtoMessage<SocialProfileMessage, ProtoBuilder> implements ProtoMessageOrBuilder {
    
    public static final SocialProfileMessage DEFAULT_INSTANCE;
    
    /**
     * Volatile so that the lazily stored parser is safely seen by threads that skip the lock.
     */
    private static volatile ProtoParser<SocialProfileMessage> parser;
    public int labelId;
    public String label;
    public String value;
    public String body;
    public int count;
    
    private SocialProfileMessage() {
        this.label = "";
        this.value = "";
        this.body = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object o) {
        // 0: memoized initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
        switch (method - 1) {
            // Method value 1 lands here after the subtraction; this type always reports the byte
            // 1.
            case 0: {
                return (byte)1;
            }
            case 2: {
                // Five entries, the same count as the declared instance fields.
                final Object[] objects = {"", "", "", "", ""};
                return newMessageInfo(SocialProfileMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new SocialProfileMessage();
            }
            case 4: {
                return new ProtoBuilder<>(SocialProfileMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return SocialProfileMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // The lock-free first read covers the common case; the synchronized second read
                // makes sure only one LazyParser is stored.
                ProtoParser<SocialProfileMessage> protoParser = SocialProfileMessage.parser;
                if (protoParser == null) {
                    synchronized (SocialProfileMessage.class) {
                        protoParser = SocialProfileMessage.parser;
                        if (protoParser == null) {
                            protoParser = new LazyParser<>(SocialProfileMessage.DEFAULT_INSTANCE);
                            SocialProfileMessage.parser = protoParser;
                        }
                    }
                }
                return protoParser;
            }
            default: {
                // Method values without a case, such as 2, return null.
                return null;
            }
        }
    }
    
    static {
        // DEFAULT_INSTANCE is assigned in the argument, so it exists when registerDefaultInstance
        // is called.
        registerDefaultInstance(SocialProfileMessage.class, DEFAULT_INSTANCE = new SocialProfileMessage());
    }
}
