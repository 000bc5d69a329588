/*
 * Declares a small message with two strings, a flag, an id and a bit field, backed by one
 * registered DEFAULT_INSTANCE. dispatchOperation answers the shared operation codes with the
 * lazily built parser, the default instance, a builder, a fresh instance, or the message-info
 * table. newBuilder is the static way to start building one.
 */
package unnamed;

public final class NetworkInfo2 extends ProtoMessage<NetworkInfo2, ProtoBuilder> implements ProtoMessageOrBuilder
{
    public static final NetworkInfo2 DEFAULT_INSTANCE;
    public String packageName;
    public int bitField;
    public boolean selected;
    public String accountName;
    public int id;
    private static volatile MessageParser<NetworkInfo2> parser;
    
    static {
        ProtoMessage.registerDefaultInstance(NetworkInfo2.class, DEFAULT_INSTANCE = new NetworkInfo2());
    }
    
    private NetworkInfo2() {
        // Strings start empty rather than null, so a fresh or default instance never holds null
        // there.
        this.packageName = "";
        this.accountName = "";
    }
    
    @Override
    protected final Object dispatchOperation(final int i, final Object o) {
        switch (i - 1) {
            default: {
                return null;
            }
            case 6: {
                MessageParser<NetworkInfo2> parser;
                // Lazy, double-checked creation of the one parser, published through the volatile
                // field.
                if ((parser = NetworkInfo2.parser) == null) {
                    synchronized (NetworkInfo2.class) {
                        if ((parser = NetworkInfo2.parser) == null) {
                            NetworkInfo2.parser = (parser = new DefaultMessageParser(NetworkInfo2.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return NetworkInfo2.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoBuilder(NetworkInfo2.DEFAULT_INSTANCE);
            }
            case 3: {
                // A fresh mutable instance, separate from DEFAULT_INSTANCE.
                return new NetworkInfo2();
            }
            case 2: {
                return ProtoMessage.buildMessageInfo(NetworkInfo2.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "" });
            }
            case 0: {
                return Byte.valueOf((byte)1);
            }
        }
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.newBuilderForType();
    }
}
