/*
 * Supplies a DevicesToReturnConfigImpl, created once when this provider is constructed, through a
 * delegate built with ListUtils.memoize. This provider has no static accessor; callers go through
 * instance.get().
 */
package unnamed;

public final class DevicesToReturnConfigProvider implements Provider<DevicesToReturnConfig> {
  public static final DevicesToReturnConfigProvider instance = new DevicesToReturnConfigProvider();

  private final Provider<DevicesToReturnConfig> delegate;
  public DevicesToReturnConfigProvider() {
    delegate =
        ListUtils.<DevicesToReturnConfig>memoize(
            ListUtils.of(new DevicesToReturnConfigImpl()));
  }
  @Override
  public DevicesToReturnConfig get() {
    return delegate.get();
  }
}
