package unnamed;

/** A message of the app (its schema info is blank, like the others'): a key recovery challenge. */
public final class VaultChallenge extends ProtoMessage<VaultChallenge, MessageBuilder> {
  public static final VaultChallenge DEFAULT_INSTANCE = new VaultChallenge();
  public int bitField;
  /**
   * The byte fields start empty and keyInfo null until set.
   */
  public ProtoBytes vaultParams = ByteString.EMPTY;
  public ProtoBytes challengeData = ByteString.EMPTY;
  public RecoveryKeyInfo keyInfo;

  static {
    registerDefaultInstance(VaultChallenge.class, DEFAULT_INSTANCE);
  }

  private VaultChallenge() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new empty message; every other method goes to dispatch with the default
    // instance.
    return method == 4 ? new VaultChallenge() : dispatch(method, DEFAULT_INSTANCE);
  }
}
