package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class StackTrace extends ProtoMessage<StackTrace, MessageBuilder> {
  public static final StackTrace DEFAULT_INSTANCE = new StackTrace();
  public int bitField;
  public edv<CallFrameRange> frameRanges = emptyProtoList();
  public FrameTable frameTable;

  static {
    // Registers the default instance under this class when the class loads.
    registerDefaultInstance(StackTrace.class, DEFAULT_INSTANCE);
  }

  private StackTrace() {
  }

  public static edv<CallFrameRange> emptyFrameList() {
    return emptyProtoList();
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 asks for a new empty instance; every other request goes to the shared dispatch with
    // the default instance.
    return method == 4 ? new StackTrace() : dispatch(method, DEFAULT_INSTANCE);
  }
}
