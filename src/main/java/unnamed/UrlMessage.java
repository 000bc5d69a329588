/*
 * Message type with two strings and an int, serving its initialization state, layout info, new
 * instances, builders, default instance and parser through dynamicMethod. The static block creates
 * and registers the default instance, and the parser is built once, on first request, under the
 * class lock.
 */
package unnamed;

public final class UrlMessage extends ProtoMessage<UrlMessage, ProtoBuilder> implements ProtoMessageOrBuilder {
    
    public static final UrlMessage DEFAULT_INSTANCE;
    
    /**
     * Volatile so that readers outside the lock see a parser only once it is fully constructed.
     */
    private static volatile ProtoParser<UrlMessage> parser;
    public String label;
    public String value;
    public int labelId;
    
    private UrlMessage() {
        this.label = "";
        this.value = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object o) {
        // 0: memoized initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
        switch (method - 1) {
            // Method value 1 becomes case 0 here, which always answers with the byte 1.
            case 0: {
                return (byte)1;
            }
            case 2: {
                // Three entries, the same count as the declared instance fields.
                final Object[] objects = {"", "", ""};
                return newMessageInfo(UrlMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new UrlMessage();
            }
            case 4: {
                return new ProtoBuilder<>(UrlMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return UrlMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // Only a null read enters the synchronized block, and a second read there prevents
                // two parsers from being stored.
                ProtoParser<UrlMessage> protoParser = UrlMessage.parser;
                if (protoParser == null) {
                    synchronized (UrlMessage.class) {
                        protoParser = UrlMessage.parser;
                        if (protoParser == null) {
                            protoParser = new LazyParser<>(UrlMessage.DEFAULT_INSTANCE);
                            UrlMessage.parser = protoParser;
                        }
                    }
                }
                return protoParser;
            }
            default: {
                return null;
            }
        }
    }
    
    static {
        // DEFAULT_INSTANCE is assigned inside the call, so registration never sees null.
        registerDefaultInstance(UrlMessage.class, DEFAULT_INSTANCE = new UrlMessage());
    }
}
