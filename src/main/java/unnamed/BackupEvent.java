package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class BackupEvent extends ProtoMessage<BackupEvent, MessageBuilder> {
  public static final BackupEvent DEFAULT_INSTANCE = new BackupEvent();
  public int bitField0;
  public long timestamp;

  static {
    // Registers the default instance when the class loads, before any use can ask for it.
    registerDefaultInstance(BackupEvent.class, DEFAULT_INSTANCE);
  }

  private BackupEvent() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 builds a fresh empty message. Every other request is answered from the shared
    // default instance.
    return method == 4 ? new BackupEvent() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
