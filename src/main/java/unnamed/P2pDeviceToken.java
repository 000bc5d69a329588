package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class P2pDeviceToken extends ProtoMessage<P2pDeviceToken, MessageBuilder> {
  public static final P2pDeviceToken DEFAULT_INSTANCE = new P2pDeviceToken();
  public int bitField;
  /**
   * Starts as the empty byte string rather than null.
   */
  public ProtoBytes token = ByteString.EMPTY;

  static {
    registerDefaultInstance(P2pDeviceToken.class, DEFAULT_INSTANCE);
  }

  private P2pDeviceToken() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new empty message. Every other method is handled by dispatch on the default
    // instance.
    return method == 4 ? new P2pDeviceToken() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
