package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class TimeValue extends ProtoMessage<TimeValue, MessageBuilder> {
  public static final TimeValue DEFAULT_INSTANCE = new TimeValue();
  public double seconds;

  static {
    // Registered when the class loads, before any lookup of the default.
    registerDefaultInstance(TimeValue.class, DEFAULT_INSTANCE);
  }

  private TimeValue() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new instance. Every other method is handled against the default instance.
    return method == 4 ? new TimeValue() : dispatch(method, DEFAULT_INSTANCE);
  }
}
