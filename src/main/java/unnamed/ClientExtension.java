/*
 * Holds a type, timestamp and support flag as a message, registered with its default instance when
 * the class loads.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ClientExtension extends ProtoMessage<ClientExtension, MessageBuilder> {
  public static final ClientExtension DEFAULT_INSTANCE = new ClientExtension();
  public int bitField0;
  public int type;
  public long timestamp;
  public boolean supported;

  static {
    registerDefaultInstance(ClientExtension.class, DEFAULT_INSTANCE);
  }

  private ClientExtension() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 returns a fresh instance; other numbers go to dispatch with the default instance.
    return method == 4 ? new ClientExtension() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
