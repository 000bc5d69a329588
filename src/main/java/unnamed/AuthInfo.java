package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class AuthInfo extends ProtoMessage<AuthInfo, MessageBuilder> {
  public static final AuthInfo DEFAULT_INSTANCE = new AuthInfo();

  static {
    registerDefaultInstance(AuthInfo.class, DEFAULT_INSTANCE);
  }

  private AuthInfo() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a fresh empty message. All others use the default instance.
    return method == 4 ? new AuthInfo() : dispatch(method, DEFAULT_INSTANCE);
  }
}
