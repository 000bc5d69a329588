package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class CounterProto extends ProtoMessage<CounterProto, MessageBuilder> {
  public static final CounterProto DEFAULT_INSTANCE = new CounterProto();
  public int wakeupCount;
  public int alarmCount;
  public int jobCount;
  public int syncCount;
  public int flashlightCount;
  public int cameraCount;

  static {
    registerDefaultInstance(CounterProto.class, DEFAULT_INSTANCE);
  }

  private CounterProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Code 4 gives a fresh empty message; other codes go to dispatch with the shared default.
    return method == 4 ? new CounterProto() : dispatch(method, DEFAULT_INSTANCE);
  }
}
