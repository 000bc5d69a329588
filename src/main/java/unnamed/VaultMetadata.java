package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class VaultMetadata extends ProtoMessage<VaultMetadata, MessageBuilder> {
  public static final VaultMetadata DEFAULT_INSTANCE = new VaultMetadata();
  public int flags;
  public ByteString metadata = ByteString.EMPTY;
  public VaultHandle handle;
  public ByteString challenge = ByteString.EMPTY;
  public int badGuesses;

  static {
    registerDefaultInstance(VaultMetadata.class, DEFAULT_INSTANCE);
  }

  private VaultMetadata() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 builds a new message; every other method is dispatched on the default instance.
    return method == 4 ? new VaultMetadata() : dispatch(method, DEFAULT_INSTANCE);
  }
}
