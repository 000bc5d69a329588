/*
 * Holds one record of stage, timing and byte counts as a message; loading the class registers its
 * default instance, and builders start from that instance.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ClientAccount extends ProtoMessage<ClientAccount, MessageBuilder> {
  public static final ClientAccount DEFAULT_INSTANCE = new ClientAccount();
  public int bitField0;
  public String stage = "";
  public long start;
  public long duration;
  public long blocked;
  public long bytesSent;
  public int endState;

  static {
    registerDefaultInstance(ClientAccount.class, DEFAULT_INSTANCE);
  }

  private ClientAccount() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a fresh empty message; every other number is answered by dispatch against the
    // default instance.
    return method == 4 ? new ClientAccount() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
