package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class StatsListProto extends ProtoMessage<StatsListProto, MessageBuilder> {
  public static final StatsListProto DEFAULT_INSTANCE = new StatsListProto();
  public edv<StatsProto> stats = emptyProtoList();
  public edv<StatsNameProto> names = emptyProtoList();

  static {
    // Registers the default instance under this class when the class loads.
    registerDefaultInstance(StatsListProto.class, DEFAULT_INSTANCE);
  }

  private StatsListProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 asks for a new empty instance; every other request goes to dispatch with the
    // default instance.
    return method == 4 ? new StatsListProto() : dispatch(method, DEFAULT_INSTANCE);
  }
}
