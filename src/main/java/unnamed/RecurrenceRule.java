package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class RecurrenceRule extends ProtoMessage<RecurrenceRule, MessageBuilder> {
  public static final RecurrenceRule DEFAULT_INSTANCE = new RecurrenceRule();
  public int presenceBits;
  public int frequency;
  public int interval;
  public int count;
  /**
   * until starts null; the int fields start at 0.
   */
  public TimeValue until;

  static {
    registerDefaultInstance(RecurrenceRule.class, DEFAULT_INSTANCE);
  }

  private RecurrenceRule() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new empty rule; every other method is dispatched with the default instance.
    return method == 4 ? new RecurrenceRule() : dispatch(method, DEFAULT_INSTANCE);
  }
}
