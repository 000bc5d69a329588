package unnamed;

/**
 * A message of the app (its schema info is blank, like the others'): one alarm of an iPhone
 * calendar event, offsetSeconds from the event's start (negative: before it).
 */
public final class PowerState extends ProtoMessage<PowerState, MessageBuilder> {
  public static final PowerState DEFAULT_INSTANCE = new PowerState();
  public long offsetSeconds;

  static {
    registerDefaultInstance(PowerState.class, DEFAULT_INSTANCE);
  }

  private PowerState() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Kind 4 makes a new instance; every other kind is answered from the shared default instance.
    return method == 4 ? new PowerState() : dispatch(method, DEFAULT_INSTANCE);
  }
}
