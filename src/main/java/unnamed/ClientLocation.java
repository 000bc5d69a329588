package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ClientLocation extends ProtoMessage<ClientLocation, MessageBuilder> {
  public static final ClientLocation DEFAULT_INSTANCE = new ClientLocation();

  static {
    registerDefaultInstance(ClientLocation.class, DEFAULT_INSTANCE);
  }

  private ClientLocation() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Only method 4 builds a fresh instance; all else goes to dispatch.
    return method == 4 ? new ClientLocation() : dispatch(method, DEFAULT_INSTANCE);
  }
}
