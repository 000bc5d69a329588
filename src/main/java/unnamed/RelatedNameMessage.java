package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class RelatedNameMessage extends ProtoMessage<RelatedNameMessage, MessageBuilder> {
  public static final RelatedNameMessage DEFAULT_INSTANCE = new RelatedNameMessage();
  public int labelId;
  public String label = "";
  public String value = "";

  static {
    registerDefaultInstance(RelatedNameMessage.class, DEFAULT_INSTANCE);
  }

  private RelatedNameMessage() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 asks for a fresh empty message; every other method goes to dispatch with the
    // default instance.
    return method == 4 ? new RelatedNameMessage() : dispatch(method, DEFAULT_INSTANCE);
  }
}
