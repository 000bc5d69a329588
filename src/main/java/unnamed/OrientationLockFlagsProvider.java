/*
 * Wraps one OrientationLockFlagsImpl behind a ListUtils.memoize delegate. Because the shared
 * instance is private, code outside the class reaches the value only through the static
 * isOrientationLocked method or through its own provider.
 */
package unnamed;

public final class OrientationLockFlagsProvider implements Provider<OrientationLockFlags> {
  private static final OrientationLockFlagsProvider instance = new OrientationLockFlagsProvider();

  private final Provider<OrientationLockFlags> delegate;
  public OrientationLockFlagsProvider() {
    delegate =
        ListUtils.<OrientationLockFlags>memoize(
            ListUtils.of(new OrientationLockFlagsImpl()));
  }
  /** Gets the value of the flag without dependency injection. */
  public static boolean isOrientationLocked() {
    // Defaults to true, so orientation stays locked unless the flag source clears it.
    return instance.get().isOrientationLocked();
  }

  @Override
  public OrientationLockFlags get() {
    return delegate.get();
  }
}
