/*
 * Defines a message type holding two strings, first and second, both set to empty strings by the
 * constructor so neither is null on a fresh instance. PairContainer holds one of these. A static
 * block registers the default instance, and dynamicMethod builds instances, builders and a shared,
 * lazily created parser from it.
 */
package unnamed;

public final class StringPair2 extends ProtoMessage<StringPair2, ProtoBuilder> implements ProtoMessageOrBuilder
{
    private static volatile ProtoParser<StringPair2> parser;
    public static final StringPair2 defaultInstance;
    public String first;
    public String second;
    
    private StringPair2() {
        this.first = "";
        this.second = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // One is subtracted first, so method 5 lands on case 4 and returns a builder; method 2
        // matches nothing and returns null.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return newMessageInfo(StringPair2.defaultInstance, "", new Object[] { "", "" });
            }
            case 3: {
                return new StringPair2();
            }
            case 4: {
                return new ProtoBuilder(StringPair2.defaultInstance);
            }
            case 5: {
                return StringPair2.defaultInstance;
            }
            case 6: {
                final ProtoParser<StringPair2> parser = StringPair2.parser;
                ProtoParser<StringPair2> lazyParser;
                // A non-null volatile read returns at once; only a null read enters the lock and
                // checks again before creating.
                if ((lazyParser = parser) == null) {
                    synchronized (StringPair2.class) {
                        final ProtoParser<StringPair2> parser2 = StringPair2.parser;
                        ProtoParser<StringPair2> lazyParser2;
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<StringPair2>(StringPair2.defaultInstance);
                            StringPair2.parser = lazyParser2;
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
        // defaultInstance is set inside the argument before the registry receives it.
        ProtoMessage.registerDefaultInstance(StringPair2.class, defaultInstance = new StringPair2());
    }
}
