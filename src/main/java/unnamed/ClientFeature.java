package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ClientFeature extends ProtoMessage<ClientFeature, MessageBuilder> {
  public static final ClientFeature DEFAULT_INSTANCE = new ClientFeature();
  public int bitField0;
  public int state;
  public long timestamp;

  static {
    registerDefaultInstance(ClientFeature.class, DEFAULT_INSTANCE);
  }

  private ClientFeature() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Only method 4 builds a fresh instance; all else goes to dispatch.
    return method == 4 ? new ClientFeature() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
