/*
 * Defines a message type holding one int status on top of ProtoMessage. Loading the class builds
 * one default instance and registers it, and dynamicMethod answers the base class's numbered
 * requests from that instance. Its parser is made on first request and then shared by every
 * caller.
 */
package unnamed;

public final class EligibilityResponse extends ProtoMessage<EligibilityResponse, ProtoBuilder> implements ProtoMessageOrBuilder
{
    /**
     * Read through volatile and written once under the class lock, so a thread that sees it
     * non-null also sees the fully built parser.
     */
    private static volatile ProtoParser<EligibilityResponse> parser;
    public static final EligibilityResponse DEFAULT_INSTANCE;
    public int status;
    
    private EligibilityResponse() {
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // The request number is shifted down by one. Method 1 gives the byte 1, 3 the message
        // info, 4 a fresh instance, 5 a builder, 6 the default instance and 7 the parser. Method
        // 2, and any other value, returns null.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return newMessageInfo(EligibilityResponse.DEFAULT_INSTANCE, "", new Object[] { "" });
            }
            case 3: {
                return new EligibilityResponse();
            }
            case 4: {
                return new ProtoBuilder(EligibilityResponse.DEFAULT_INSTANCE);
            }
            case 5: {
                return EligibilityResponse.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked: the unlocked read skips the lock once a parser exists, and the
                // second read inside the lock stops two racing threads from each storing their
                // own.
                final ProtoParser<EligibilityResponse> parser = EligibilityResponse.parser;
                ProtoParser<EligibilityResponse> lazyParser;
                if ((lazyParser = parser) == null) {
                    synchronized (EligibilityResponse.class) {
                        final ProtoParser<EligibilityResponse> parser2 = EligibilityResponse.parser;
                        ProtoParser<EligibilityResponse> lazyParser2;
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<EligibilityResponse>(EligibilityResponse.DEFAULT_INSTANCE);
                            EligibilityResponse.parser = lazyParser2;
                        }
                        lazyParser = lazyParser2;
                    }
                }
                return lazyParser;
            }
            default: {
                return null;
            }
        }
    }
    
    static {
        // The assignment sits inside the argument, so DEFAULT_INSTANCE is already set when
        // registration runs.
        ProtoMessage.registerDefaultInstance(EligibilityResponse.class, DEFAULT_INSTANCE = new EligibilityResponse());
    }
}
