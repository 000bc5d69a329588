/*
 * A message type with a status number and a byte payload that starts as empty bytes; one shared
 * default instance is registered with the runtime when the class loads, and builders start from
 * it.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class CompletionMessage extends ProtoMessage<CompletionMessage, MessageBuilder> {
  public static final CompletionMessage DEFAULT_INSTANCE = new CompletionMessage();
  public static final CompletionMessage defaultInstance = DEFAULT_INSTANCE;
  public int bitField;
  public int status;
  public ProtoBytes payload = ByteString.EMPTY;

  static {
    registerDefaultInstance(CompletionMessage.class, DEFAULT_INSTANCE);
  }

  private CompletionMessage() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Request 4 gets a fresh empty instance; every other request goes to dispatch together with
    // the shared default instance.
    return method == 4 ? new CompletionMessage() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
