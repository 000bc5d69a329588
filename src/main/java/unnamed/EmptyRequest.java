/*
 * Defines a message type with no fields on top of ProtoMessage. Loading the class builds and
 * registers the one default instance. dynamicMethod serves fresh instances, builders, that default
 * and a lazily made shared parser.
 */
package unnamed;

public final class EmptyRequest extends ProtoMessage<EmptyRequest, ProtoBuilder> implements ProtoMessageOrBuilder
{
    private static volatile ProtoParser<EmptyRequest> parser;
    public static final EmptyRequest defaultInstance;
    
    private EmptyRequest() {
        final IntLists emptyList = IntLists.emptyList;
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Cases count from method minus one: method 7 becomes case 6 and yields the parser, while
        // method 2 matches no case and returns null.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                // Passes null as the object array, where the other message types here pass an
                // array.
                return newMessageInfo(EmptyRequest.defaultInstance, "", null);
            }
            case 3: {
                return new EmptyRequest();
            }
            case 4: {
                return new ProtoBuilder(EmptyRequest.defaultInstance);
            }
            case 5: {
                return EmptyRequest.defaultInstance;
            }
            case 6: {
                final ProtoParser<EmptyRequest> parser = EmptyRequest.parser;
                ProtoParser<EmptyRequest> lazyParser;
                // Once a parser is stored, later callers see it through the volatile field without
                // locking; only the first callers contend for the class lock.
                if ((lazyParser = parser) == null) {
                    synchronized (EmptyRequest.class) {
                        final ProtoParser<EmptyRequest> parser2 = EmptyRequest.parser;
                        ProtoParser<EmptyRequest> lazyParser2;
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<EmptyRequest>(EmptyRequest.defaultInstance);
                            EmptyRequest.parser = lazyParser2;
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
        // Runs once at class load, keyed by the class object.
        ProtoMessage.registerDefaultInstance(EmptyRequest.class, defaultInstance = new EmptyRequest());
    }
}
