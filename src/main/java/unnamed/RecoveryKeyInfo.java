package unnamed;

/** A message of the app (its schema info is blank, like the others'): the keys of a vault. */
public final class RecoveryKeyInfo extends ProtoMessage<RecoveryKeyInfo, MessageBuilder> {
  public static final RecoveryKeyInfo DEFAULT_INSTANCE = new RecoveryKeyInfo();
  /**
   * DEFAULT and DEFAULT_INSTANCE are the same object.
   */
  public static final RecoveryKeyInfo DEFAULT = DEFAULT_INSTANCE;
  public int bitField;
  /**
   * The byte fields start empty, never null.
   */
  public ProtoBytes keyData = ByteString.EMPTY;
  public ProtoBytes primaryData = ByteString.EMPTY;
  public ProtoBytes secondaryData = ByteString.EMPTY;

  static {
    registerDefaultInstance(RecoveryKeyInfo.class, DEFAULT_INSTANCE);
  }

  private RecoveryKeyInfo() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new empty message; every other method is dispatched with the default
    // instance.
    return method == 4 ? new RecoveryKeyInfo() : dispatch(method, DEFAULT_INSTANCE);
  }
}
