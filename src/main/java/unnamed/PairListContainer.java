/*
 * Defines a message type whose single field, pairs, holds one PairContainer and is null until set.
 * Each method works as in the sibling message types. The static block registers the default
 * instance, and dynamicMethod serves it, new instances, builders and a parser shared after its
 * first creation.
 */
package unnamed;

public final class PairListContainer extends ProtoMessage<PairListContainer, ProtoBuilder> implements ProtoMessageOrBuilder
{
    private static volatile ProtoParser<PairListContainer> parser;
    public static final PairListContainer defaultInstance;
    public PairContainer pairs;
    
    private PairListContainer() {
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Method 1 returns the byte 1 and methods 3 to 7 the entries below; anything else, method
        // 2 included, returns null.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return newMessageInfo(PairListContainer.defaultInstance, "", new Object[] { "" });
            }
            case 3: {
                return new PairListContainer();
            }
            case 4: {
                return new ProtoBuilder(PairListContainer.defaultInstance);
            }
            case 5: {
                return PairListContainer.defaultInstance;
            }
            case 6: {
                final ProtoParser<PairListContainer> parser = PairListContainer.parser;
                ProtoParser<PairListContainer> lazyParser;
                // Lazily creates the parser with double-checked locking on the class; the volatile
                // field lets the unlocked read see a parser only after it is fully constructed.
                if ((lazyParser = parser) == null) {
                    synchronized (PairListContainer.class) {
                        final ProtoParser<PairListContainer> parser2 = PairListContainer.parser;
                        ProtoParser<PairListContainer> lazyParser2;
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<PairListContainer>(PairListContainer.defaultInstance);
                            PairListContainer.parser = lazyParser2;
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
        // The default instance is created and registered once, at class load.
        ProtoMessage.registerDefaultInstance(PairListContainer.class, defaultInstance = new PairListContainer());
    }
}
