package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ClientConfig extends ProtoMessage<ClientConfig, MessageBuilder> {
  public static final ClientConfig DEFAULT_INSTANCE = new ClientConfig();
  public int bitField0;
  public int frequency;
  public String countryCode = "";
  public NetworkProto network;
  public edv<AttemptProto> attempts = emptyProtoList();

  static {
    registerDefaultInstance(ClientConfig.class, DEFAULT_INSTANCE);
  }

  private ClientConfig() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    return method == 4 ? new ClientConfig() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
