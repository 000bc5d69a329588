package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class AppInfoProto extends ProtoMessage<AppInfoProto, MessageBuilder> {
  public static final AppInfoProto DEFAULT_INSTANCE = new AppInfoProto();

  static {
    // Registers the default instance when the class loads.
    registerDefaultInstance(AppInfoProto.class, DEFAULT_INSTANCE);
  }

  private AppInfoProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a fresh instance; every other method goes to dispatch with the default
    // instance.
    return method == 4 ? new AppInfoProto() : dispatch(method, DEFAULT_INSTANCE);
  }
}
