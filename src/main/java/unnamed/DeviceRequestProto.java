package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class DeviceRequestProto extends ProtoMessage<DeviceRequestProto, MessageBuilder> {
  public static final DeviceRequestProto DEFAULT_INSTANCE = new DeviceRequestProto();
  public int bitField0;
  public boolean includeAllDevices;
  public boolean fetchWithNoBackup;
  public boolean excludeCurrentDevice;
  public boolean fullRestore;
  public int maxDevices;
  /**
   * Empty by default, never null, like the other string fields of messages.
   */
  public String hashedParentId = "";

  static {
    registerDefaultInstance(DeviceRequestProto.class, DEFAULT_INSTANCE);
  }

  private DeviceRequestProto() {
  }

  /**
   * Readies a request that is being built for its next field; the request has no repeated or
   * message fields, so there is nothing to make mutable.
   */
  static void prepare(DeviceRequestProto request) {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Operation 4 builds a new empty request; every other operation uses the shared default.
    return method == 4 ? new DeviceRequestProto() : dispatch(method, DEFAULT_INSTANCE);
  }
}
