package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class FrameTable extends ProtoMessage<FrameTable, MessageBuilder> {
  public static final FrameTable DEFAULT_INSTANCE = new FrameTable();
  public ProtoIntList sampleStart = emptyIntList();
  public ProtoIntList sampleEnd = emptyIntList();

  static {
    registerDefaultInstance(FrameTable.class, DEFAULT_INSTANCE);
  }

  private FrameTable() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method code 4 makes a new blank message. Every other code goes to dispatch, with the shared
    // default instance.
    return method == 4 ? new FrameTable() : dispatch(method, DEFAULT_INSTANCE);
  }
}
