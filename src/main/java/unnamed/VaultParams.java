/*
 * A message holding a hash algorithm code, salt, cost and encoded parameters; the default is
 * registered at class load, and dynamicMethod makes a new instance for code 4, passing other codes
 * to dispatch.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class VaultParams extends ProtoMessage<VaultParams, MessageBuilder> {
  public static final VaultParams DEFAULT_INSTANCE = new VaultParams();
  public static final VaultParams defaultInstance = DEFAULT_INSTANCE;
  public int hashAlgorithm;
  public ByteString salt = ByteString.EMPTY;
  public int cost;
  public ByteString encodedParams = ByteString.EMPTY;

  static {
    registerDefaultInstance(VaultParams.class, DEFAULT_INSTANCE);
  }

  private VaultParams() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    return method == 4 ? new VaultParams() : dispatch(method, DEFAULT_INSTANCE);
  }
}
