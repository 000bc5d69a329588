package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ClientApp extends ProtoMessage<ClientApp, MessageBuilder> {
  public static final ClientApp DEFAULT_INSTANCE = new ClientApp();

  static {
    registerDefaultInstance(ClientApp.class, DEFAULT_INSTANCE);
  }

  private ClientApp() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Only method 4 builds a fresh instance; all else goes to dispatch.
    return method == 4 ? new ClientApp() : dispatch(method, DEFAULT_INSTANCE);
  }
}
