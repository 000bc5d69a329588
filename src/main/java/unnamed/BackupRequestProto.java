/*
 * A message holding an auth token, a nested device request and two project numbers. One shared
 * default instance is registered once, when the class loads.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class BackupRequestProto extends ProtoMessage<BackupRequestProto, MessageBuilder> {
  public static final BackupRequestProto DEFAULT_INSTANCE = new BackupRequestProto();
  public int bitField0;
  public String authToken = "";
  public DeviceRequestProto deviceRequest;
  public long projectNumber;
  public long legacyProjectNumber;

  static {
    // This runs after DEFAULT_INSTANCE is built, because static initializers execute in source
    // order.
    registerDefaultInstance(BackupRequestProto.class, DEFAULT_INSTANCE);
  }

  private BackupRequestProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Code 4 makes a fresh empty instance; every other code is dispatched against the default
    // instance.
    return method == 4 ? new BackupRequestProto() : dispatch(method, DEFAULT_INSTANCE);
  }
}
