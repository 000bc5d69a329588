/*
 * Builds and encodes one control packet as a message whose default instance is registered when the
 * class loads. Builders come from that instance through newBuilder. toBytes adds a one-byte kind
 * prefix to the serialized message. dynamicMethod answers numbered requests for the instance, a
 * builder, the default or the shared parser.
 */
package unnamed;

/**
 * One control packet of the Android-to-Android protocol: its type, and the part that the type
 * carries (handshake, error, authorization or device token).
 */
public final class HandshakePacket extends ProtoMessage<HandshakePacket, ProtoBuilder> implements ProtoMessageOrBuilder {
    private static volatile ProtoParser<HandshakePacket> parser;
    public static final HandshakePacket DEFAULT_INSTANCE;
    public int bitField;
    public int type;
    public RestoreSession2 handshake;
    public ErrorDetails error;
    public AccountName authorization;
    public P2pDeviceToken deviceToken;

    private HandshakePacket() {
    }

    /** The packet's wire form on the link: the control-packet kind byte, then the message. */
    public final byte[] toBytes() {
        byte[] bytes = toByteArray();
        // One extra byte for the kind: a 5-byte message becomes 6 bytes, with the kind at index 0
        // and the message in indexes 1 to 5.
        byte[] message = new byte[bytes.length + 1];
        message[0] = BaseTransport.KIND_PACKET;
        System.arraycopy(bytes, 0, message, 1, bytes.length);
        return message;
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // The number is shifted down by one: method 1 reaches case 0, 4 reaches case 3 and 7
        // reaches case 6, while 0, 2 and anything from 8 up fall to default and return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", "", ""});
            case 3:
                return new HandshakePacket();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked creation: once the volatile field is set, readers skip the lock,
                // and the second read under the lock stops two threads from each making a parser.
                ProtoParser<HandshakePacket> current = parser;
                if (current == null) {
                    synchronized (HandshakePacket.class) {
                        current = parser;
                        if (current == null) {
                            current = new LazyParser<HandshakePacket>(DEFAULT_INSTANCE);
                            parser = current;
                        }
                    }
                }
                return current;
            }
            default:
                return null;
        }
    }

    static {
        ProtoMessage.registerDefaultInstance(HandshakePacket.class, DEFAULT_INSTANCE = new HandshakePacket());
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.newBuilderForType();
    }
}
