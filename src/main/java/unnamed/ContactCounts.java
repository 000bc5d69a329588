/*
 * A protocol message holding a bit field and seven int counts. Its single default instance is
 * registered in the static block, and builders are created from that instance.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ContactCounts extends ProtoMessage<ContactCounts, MessageBuilder> {
  public static final ContactCounts DEFAULT_INSTANCE = new ContactCounts();
  public int bitField;
  public int firstCount;
  public int secondCount;
  public int thirdCount;
  public int fourthCount;
  public int fifthCount;
  public int sixthCount;
  public int seventhCount;

  static {
    registerDefaultInstance(ContactCounts.class, DEFAULT_INSTANCE);
  }

  private ContactCounts() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method code 4 yields a new empty instance; every other code is handed to dispatch along with
    // the default instance.
    return method == 4 ? new ContactCounts() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
