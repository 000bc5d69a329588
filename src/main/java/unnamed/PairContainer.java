/*
 * Defines a message type holding one StringPair2 pair, which is null on a fresh instance.
 * PairListContainer wraps this type in turn, giving a chain from PairListContainer down to the two
 * strings of StringPair2. dynamicMethod and the static block follow the shared pattern: a
 * registered default and a lazily made parser.
 */
package unnamed;

public final class PairContainer extends ProtoMessage<PairContainer, ProtoBuilder> implements ProtoMessageOrBuilder
{
    private static volatile ProtoParser<PairContainer> parser;
    public static final PairContainer defaultInstance;
    public StringPair2 pair;
    
    private PairContainer() {
        final EmptyProtoLists<Object> emptyList = EmptyProtoLists.emptyList;
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Requests are numbered from 1: case 3 is method 4, a new PairContainer, and method 2
        // falls to null.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return newMessageInfo(PairContainer.defaultInstance, "", new Object[] { "" });
            }
            case 3: {
                return new PairContainer();
            }
            case 4: {
                return new ProtoBuilder(PairContainer.defaultInstance);
            }
            case 5: {
                return PairContainer.defaultInstance;
            }
            case 6: {
                final ProtoParser<PairContainer> parser = PairContainer.parser;
                ProtoParser<PairContainer> lazyParser;
                // The volatile read without locking lets callers after the first skip
                // synchronization entirely.
                if ((lazyParser = parser) == null) {
                    synchronized (PairContainer.class) {
                        final ProtoParser<PairContainer> parser2 = PairContainer.parser;
                        ProtoParser<PairContainer> lazyParser2;
                        // Only the thread that still finds null under the lock creates the parser,
                        // so all threads end up with the same one.
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<PairContainer>(PairContainer.defaultInstance);
                            PairContainer.parser = lazyParser2;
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
        // Assigned inside the call, so defaultInstance is set before registration.
        ProtoMessage.registerDefaultInstance(PairContainer.class, defaultInstance = new PairContainer());
    }
}
