package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ClientNetwork extends ProtoMessage<ClientNetwork, MessageBuilder> {
  public static final ClientNetwork DEFAULT_INSTANCE = new ClientNetwork();

  static {
    registerDefaultInstance(ClientNetwork.class, DEFAULT_INSTANCE);
  }

  private ClientNetwork() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Only method 4 builds a fresh instance; all else goes to dispatch.
    return method == 4 ? new ClientNetwork() : dispatch(method, DEFAULT_INSTANCE);
  }
}
