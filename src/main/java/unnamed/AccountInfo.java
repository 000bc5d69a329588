package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class AccountInfo extends ProtoMessage<AccountInfo, MessageBuilder> {
  public static final AccountInfo DEFAULT_INSTANCE = new AccountInfo();
  public String address = "";
  public String label = "";
  public int labelId;
  public boolean primary;

  static {
    // Registered when the class loads, so the default instance can be found by its class.
    registerDefaultInstance(AccountInfo.class, DEFAULT_INSTANCE);
  }

  private AccountInfo() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new instance; every other method goes to dispatch with the default
    // instance.
    return method == 4 ? new AccountInfo() : dispatch(method, DEFAULT_INSTANCE);
  }
}
