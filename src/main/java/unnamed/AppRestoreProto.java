/*
 * A protobuf-style message with a bit field and three byte fields; its default instance is
 * registered when the class loads, and newBuilder starts from that default.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class AppRestoreProto extends ProtoMessage<AppRestoreProto, MessageBuilder> {
  public static final AppRestoreProto DEFAULT_INSTANCE = new AppRestoreProto();
  public int bits;
  public ByteValue packages;
  public ByteValue extraPackages;
  public ByteValue label;

  static {
    registerDefaultInstance(AppRestoreProto.class, DEFAULT_INSTANCE);
  }

  private AppRestoreProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method code 4 makes a fresh empty message; any other code is handed to dispatch with the
    // default instance.
    return method == 4 ? new AppRestoreProto() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
