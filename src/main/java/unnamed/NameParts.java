/*
 * Message type with three strings, handled through dynamicMethod like the other message classes.
 * The operation code selects the initialization state, the layout info, a new instance, a builder,
 * the default instance or the parser. All three strings start as "". The default instance is
 * registered in the static block, and the parser is made on first request.
 */
package unnamed;

public final class NameParts extends ProtoMessage<NameParts, ProtoBuilder> implements ProtoMessageOrBuilder {
    
    public static final NameParts DEFAULT_INSTANCE;
    
    /**
     * Volatile so that the parser created under the lock is fully visible to lock-free readers.
     */
    private static volatile ProtoParser<NameParts> parser;
    public String givenName;
    public String middleName;
    public String familyName;
    
    private NameParts() {
        this.givenName = "";
        this.middleName = "";
        this.familyName = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object o) {
        // 0: memoized initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
        switch (method - 1) {
            // Reached by method value 1 after the subtraction; the answer is always the byte 1.
            case 0: {
                return (byte)1;
            }
            case 2: {
                final Object[] objects = {"", "", ""};
                // Three entries, the same count as the string fields, are passed with the default
                // instance.
                return newMessageInfo(NameParts.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new NameParts();
            }
            case 4: {
                return new ProtoBuilder<>(NameParts.DEFAULT_INSTANCE);
            }
            case 5: {
                return NameParts.DEFAULT_INSTANCE;
            }
            case 6: {
                // The lock is taken only while no parser exists; the second read inside it stops
                // two threads from each storing one.
                ProtoParser<NameParts> protoParser = NameParts.parser;
                if (protoParser == null) {
                    synchronized (NameParts.class) {
                        protoParser = NameParts.parser;
                        if (protoParser == null) {
                            protoParser = new LazyParser<>(NameParts.DEFAULT_INSTANCE);
                            NameParts.parser = protoParser;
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
        // Assigns DEFAULT_INSTANCE inside the call, so it is non-null by the time it is
        // registered.
        registerDefaultInstance(NameParts.class, DEFAULT_INSTANCE = new NameParts());
    }
}
