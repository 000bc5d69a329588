package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class WakeupProto extends ProtoMessage<WakeupProto, MessageBuilder> {
  public static final WakeupProto DEFAULT_INSTANCE = new WakeupProto();
  public int count;
  public long timeMs;

  static {
    registerDefaultInstance(WakeupProto.class, DEFAULT_INSTANCE);
  }

  private WakeupProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 builds a fresh instance. Every other method is answered with the shared default
    // instance.
    return method == 4 ? new WakeupProto() : dispatch(method, DEFAULT_INSTANCE);
  }
}
