package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class VaultHashParams extends ProtoMessage<VaultHashParams, MessageBuilder> {
  public static final VaultHashParams DEFAULT_INSTANCE = new VaultHashParams();
  public int algorithm;
  public int hashType;
  public ByteString salt = ByteString.EMPTY;
  public int memoryCost;
  public int parallelism;

  static {
    registerDefaultInstance(VaultHashParams.class, DEFAULT_INSTANCE);
  }

  private VaultHashParams() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 builds a new message; every other method is dispatched on the default instance.
    return method == 4 ? new VaultHashParams() : dispatch(method, DEFAULT_INSTANCE);
  }
}
