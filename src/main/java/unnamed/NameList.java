/*
 * Defines a message type holding a list of strings. It adds parseFrom, which decodes a whole byte
 * array into a NameList and rejects an uninitialized result. The static block registers the
 * default instance that parseFrom and dynamicMethod build on, and the parser is created lazily and
 * shared.
 */
package unnamed;

public final class NameList extends ProtoMessage<NameList, ProtoBuilder> implements ProtoMessageOrBuilder
{
    private static volatile ProtoParser<NameList> parser;
    public static final NameList defaultInstance;
    public ProtoList<String> names;
    
    private NameList() {
        // Starts from the shared empty list instead of null; the raw cast only changes the static
        // type so it fits ProtoList<String>.
        this.names = (ProtoList<String>) (ProtoList) EmptyProtoLists.emptyList;
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Method 1 gives the byte 1 and methods 3 to 7 the entries below; method 2 gives null.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return newMessageInfo(NameList.defaultInstance, "", new Object[] { "" });
            }
            case 3: {
                return new NameList();
            }
            case 4: {
                return new ProtoBuilder(NameList.defaultInstance);
            }
            case 5: {
                return NameList.defaultInstance;
            }
            case 6: {
                final ProtoParser<NameList> parser = NameList.parser;
                ProtoParser<NameList> lazyParser;
                if ((lazyParser = parser) == null) {
                    synchronized (NameList.class) {
                        final ProtoParser<NameList> parser2 = NameList.parser;
                        ProtoParser<NameList> lazyParser2;
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<NameList>(NameList.defaultInstance);
                            NameList.parser = lazyParser2;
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
    
    public static NameList parseFrom(final byte[] array) {
        // Parses the full array, offset 0 to its length, with an empty extension registry. A null
        // array throws NullPointerException when its length is read.
        final ProtoMessage message = ProtoMessage.parsePartialFrom(NameList.defaultInstance, array, 0, array.length, ExtensionRegistries.empty());
        // The parse is partial, so this check is what rejects an uninitialized message before it
        // is returned.
        ProtoMessage.checkMessageInitialized(message);
        return (NameList) message;
    }
    
    static {
        ProtoMessage.registerDefaultInstance(NameList.class, defaultInstance = new NameList());
    }
}
