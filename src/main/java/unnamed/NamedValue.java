/*
 * Defines a message type with an int kind and a String label. The label starts as an empty string,
 * so a fresh instance never holds null there. A static block registers the default instance, and
 * dynamicMethod dispatches on numbered requests from it, including a parser built once and shared.
 */
package unnamed;

public final class NamedValue extends ProtoMessage<NamedValue, ProtoBuilder> implements ProtoMessageOrBuilder
{
    private static volatile ProtoParser<NamedValue> parser;
    public static final NamedValue defaultInstance;
    public int kind;
    public String label;
    
    private NamedValue() {
        this.label = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                // The message info is built against the default instance with a two-entry object
                // array.
                return newMessageInfo(NamedValue.defaultInstance, "", new Object[] { "", "" });
            }
            case 3: {
                return new NamedValue();
            }
            case 4: {
                return new ProtoBuilder(NamedValue.defaultInstance);
            }
            case 5: {
                return NamedValue.defaultInstance;
            }
            case 6: {
                final ProtoParser<NamedValue> parser = NamedValue.parser;
                ProtoParser<NamedValue> lazyParser;
                // Skips the lock when the volatile field already holds a parser; otherwise the
                // second check under the lock makes sure only one parser is ever stored.
                if ((lazyParser = parser) == null) {
                    synchronized (NamedValue.class) {
                        final ProtoParser<NamedValue> parser2 = NamedValue.parser;
                        ProtoParser<NamedValue> lazyParser2;
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<NamedValue>(NamedValue.defaultInstance);
                            NamedValue.parser = lazyParser2;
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
        // The registry receives the default instance during class initialization.
        ProtoMessage.registerDefaultInstance(NamedValue.class, defaultInstance = new NamedValue());
    }
}
