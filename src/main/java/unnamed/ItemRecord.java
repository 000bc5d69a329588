/*
 * Defines a message type pairing an ItemContainer with a long size. It is the request type of
 * ProtoInternals.rpcMethod. The class uses the same pattern as the other message types: a
 * registered default instance, a numbered dispatch in dynamicMethod and one lazily created parser
 * shared by all callers.
 */
package unnamed;

public final class ItemRecord extends ProtoMessage<ItemRecord, ProtoBuilder> implements ProtoMessageOrBuilder
{
    private static volatile ProtoParser<ItemRecord> parser;
    public static final ItemRecord defaultInstance;
    public ItemContainer item;
    public long size;
    
    private ItemRecord() {
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Subtracting one maps methods 1 and 3 to 7 onto the cases below; all other values, 2
        // included, return null.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return newMessageInfo(ItemRecord.defaultInstance, "", new Object[] { "", "" });
            }
            case 3: {
                return new ItemRecord();
            }
            case 4: {
                return new ProtoBuilder(ItemRecord.defaultInstance);
            }
            case 5: {
                return ItemRecord.defaultInstance;
            }
            case 6: {
                final ProtoParser<ItemRecord> parser = ItemRecord.parser;
                ProtoParser<ItemRecord> lazyParser;
                // Only callers that find no parser take the class lock; a parser stored by one of
                // them is reused by all later calls.
                if ((lazyParser = parser) == null) {
                    synchronized (ItemRecord.class) {
                        final ProtoParser<ItemRecord> parser2 = ItemRecord.parser;
                        ProtoParser<ItemRecord> lazyParser2;
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<ItemRecord>(ItemRecord.defaultInstance);
                            ItemRecord.parser = lazyParser2;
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
        // DEFAULT_INSTANCE is assigned before registerDefaultInstance receives it.
        ProtoMessage.registerDefaultInstance(ItemRecord.class, defaultInstance = new ItemRecord());
    }
}
