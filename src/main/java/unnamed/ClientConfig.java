package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ClientConfig extends ProtoMessage<ClientConfig, MessageBuilder> {
  public static final ClientConfig DEFAULT_INSTANCE = new ClientConfig();
  public int bitField0;
  public int frequency;
  public String countryCode = "";
  public NetworkProto network;
  /**
   * Starts as the shared empty list until elements are added.
   */
  public edv<AttemptProto> attempts = emptyProtoList();

  static {
    registerDefaultInstance(ClientConfig.class, DEFAULT_INSTANCE);
  }

  /** Set only on a config the app component provides: its application, option and payload. */
  public android.app.Application application;
  public Object option;
  public RawPayload payload;
  public Object extraOption;
  public Object lastOption;

  /**
   * Leaves the application and option fields null, as on every instance made by dynamicMethod.
   */
  private ClientConfig() {
  }

  /** The client config the app component provides (see RestoreServiceModule). */
  public ClientConfig(android.app.Application application, Object option, RawPayload payload, Object extraOption, Object lastOption) {
    this.application = application;
    this.option = option;
    this.payload = payload;
    this.extraOption = extraOption;
    this.lastOption = lastOption;
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // New instances come from the private constructor, so their application fields are null.
    return method == 4 ? new ClientConfig() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
