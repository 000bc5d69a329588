package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ClientState extends ProtoMessage<ClientState, MessageBuilder> {
  /**
   * The one shared empty instance; the static block below registers it.
   */
  public static final ClientState DEFAULT_INSTANCE = new ClientState();

  static {
    // Static initializers run in text order, so the field above is already set here.
    registerDefaultInstance(ClientState.class, DEFAULT_INSTANCE);
  }

  private ClientState() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new empty instance; the rest go to dispatch with the shared default.
    return method == 4 ? new ClientState() : dispatch(method, DEFAULT_INSTANCE);
  }
}
