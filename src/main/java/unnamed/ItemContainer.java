/*
 * Defines a message type wrapping one NamedValue item. The constructor sets nothing, so item stays
 * null on a fresh instance. dynamicMethod turns request numbers into the default instance, new
 * instances, builders or the shared parser, and the static block registers the default instance
 * for the class.
 */
package unnamed;

public final class ItemContainer extends ProtoMessage<ItemContainer, ProtoBuilder> implements ProtoMessageOrBuilder
{
    private static volatile ProtoParser<ItemContainer> parser;
    public static final ItemContainer defaultInstance;
    public NamedValue item;
    
    private ItemContainer() {
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Method 1 returns the byte 1. Method 2 is not handled and, like any unlisted number,
        // gives null.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return newMessageInfo(ItemContainer.defaultInstance, "", new Object[] { "" });
            }
            case 3: {
                return new ItemContainer();
            }
            case 4: {
                return new ProtoBuilder(ItemContainer.defaultInstance);
            }
            case 5: {
                return ItemContainer.defaultInstance;
            }
            case 6: {
                final ProtoParser<ItemContainer> parser = ItemContainer.parser;
                ProtoParser<ItemContainer> lazyParser;
                if ((lazyParser = parser) == null) {
                    synchronized (ItemContainer.class) {
                        final ProtoParser<ItemContainer> parser2 = ItemContainer.parser;
                        ProtoParser<ItemContainer> lazyParser2;
                        // Repeated under the lock because another thread may have stored a parser
                        // between the first read and taking the lock.
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<ItemContainer>(ItemContainer.defaultInstance);
                            ItemContainer.parser = lazyParser2;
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
        ProtoMessage.registerDefaultInstance(ItemContainer.class, defaultInstance = new ItemContainer());
    }
}
