package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ClientEvent extends ProtoMessage<ClientEvent, MessageBuilder> {
  public static final ClientEvent DEFAULT_INSTANCE = new ClientEvent();
  public int code;

  static {
    registerDefaultInstance(ClientEvent.class, DEFAULT_INSTANCE);
  }

  private ClientEvent() {
  }

  /** An event with its code. */
  public ClientEvent(int code) {
    // For app code; the message machinery uses the private constructor instead.
    this.code = code;
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    return method == 4 ? new ClientEvent() : dispatch(method, DEFAULT_INSTANCE);
  }
}
