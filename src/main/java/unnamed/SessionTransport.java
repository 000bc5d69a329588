package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class SessionTransport extends ProtoMessage<SessionTransport, MessageBuilder> {
  public static final SessionTransport DEFAULT_INSTANCE = new SessionTransport();

  static {
    registerDefaultInstance(SessionTransport.class, DEFAULT_INSTANCE);
  }

  private SessionTransport() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new empty message; every other method dispatches with the shared default
    // instance.
    return method == 4 ? new SessionTransport() : dispatch(method, DEFAULT_INSTANCE);
  }
}
