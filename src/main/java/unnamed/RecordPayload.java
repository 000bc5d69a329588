package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class RecordPayload extends ProtoMessage<RecordPayload, MessageBuilder> {
  public static final RecordPayload DEFAULT_INSTANCE = new RecordPayload();

  static {
    // The default instance is registered when the class loads.
    registerDefaultInstance(RecordPayload.class, DEFAULT_INSTANCE);
  }

  private RecordPayload() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new empty message; every other method is dispatched with the default
    // instance.
    return method == 4 ? new RecordPayload() : dispatch(method, DEFAULT_INSTANCE);
  }
}
