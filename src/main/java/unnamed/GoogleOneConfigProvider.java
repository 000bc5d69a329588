/*
 * Supplies one GoogleOneConfigImpl, built in the constructor, through a ListUtils.memoize
 * delegate. It offers a single static shortcut, for the RPC timeout.
 */
package unnamed;

public final class GoogleOneConfigProvider implements Provider<GoogleOneConfig> {
  public static final GoogleOneConfigProvider instance = new GoogleOneConfigProvider();

  private final Provider<GoogleOneConfig> delegate;
  public GoogleOneConfigProvider() {
    delegate =
        ListUtils.<GoogleOneConfig>memoize(
            ListUtils.of(new GoogleOneConfigImpl()));
  }
  /** Gets the value of the flag without dependency injection. */
  public static long getTimeoutInSecsForGoogleOneRpcs() {
    // Returns seconds, not milliseconds; the default is 20.
    return instance.get().getTimeoutInSecsForGoogleOneRpcs();
  }

  @Override
  public GoogleOneConfig get() {
    return delegate.get();
  }
}
