package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class VaultHandle extends ProtoMessage<VaultHandle, MessageBuilder> {
  public static final VaultHandle DEFAULT_INSTANCE = new VaultHandle();
  public int flags;
  public ByteString handle = ByteString.EMPTY;
  public int maxGuesses;

  static {
    registerDefaultInstance(VaultHandle.class, DEFAULT_INSTANCE);
  }

  private VaultHandle() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Only method 4 makes a new message; all else goes to dispatch.
    return method == 4 ? new VaultHandle() : dispatch(method, DEFAULT_INSTANCE);
  }
}
