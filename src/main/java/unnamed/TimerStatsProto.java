/*
 * A timer stats message with a name, a count, a time and a presence bit field.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class TimerStatsProto extends ProtoMessage<TimerStatsProto, MessageBuilder> {
  public static final TimerStatsProto DEFAULT_INSTANCE = new TimerStatsProto();
  public int bitField0;
  public StatsNameProto name;
  public int count;
  public long time;

  static {
    registerDefaultInstance(TimerStatsProto.class, DEFAULT_INSTANCE);
  }

  private TimerStatsProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 gets a fresh instance, and every other request goes to the shared dispatch with
    // DEFAULT_INSTANCE.
    return method == 4 ? new TimerStatsProto() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
