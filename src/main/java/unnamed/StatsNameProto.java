package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class StatsNameProto extends ProtoMessage<StatsNameProto, MessageBuilder> {
  public static final StatsNameProto DEFAULT_INSTANCE = new StatsNameProto();
  public int bitField0;
  /**
   * Starts as the empty string, never null.
   */
  public String name = "";

  static {
    registerDefaultInstance(StatsNameProto.class, DEFAULT_INSTANCE);
  }

  private StatsNameProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    return method == 4 ? new StatsNameProto() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    // Builders start from the shared default instance.
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
