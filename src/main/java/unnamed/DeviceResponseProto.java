package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class DeviceResponseProto extends ProtoMessage<DeviceResponseProto, MessageBuilder> {
  public static final DeviceResponseProto DEFAULT_INSTANCE = new DeviceResponseProto();
  /**
   * Never null: it starts as the empty list.
   */
  public edv<DeviceInfo3> devices = emptyProtoList();

  static {
    registerDefaultInstance(DeviceResponseProto.class, DEFAULT_INSTANCE);
  }

  private DeviceResponseProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Operation 4 builds a new empty response; the rest use the shared default.
    return method == 4 ? new DeviceResponseProto() : dispatch(method, DEFAULT_INSTANCE);
  }
}
