/*
 * Supplies a RestoreConfig whose implementation is an IosAppFilesD2dFlags object, built once in
 * the constructor and wrapped with ListUtils.memoize. The shared public instance backs one static
 * shortcut.
 */
package unnamed;

public final class RestoreConfigProvider implements Provider<RestoreConfig> {
  public static final RestoreConfigProvider instance = new RestoreConfigProvider();

  private final Provider<RestoreConfig> delegate;
  public RestoreConfigProvider() {
    delegate =
        ListUtils.<RestoreConfig>memoize(
            ListUtils.of(new IosAppFilesD2dFlags()));
  }
  /** Gets the value of the flag without dependency injection. */
  public static BackupItemListRequest getSettingsHandle() {
    // Despite the method name, this returns the config's app allowlist via getAppAllowlist().
    return instance.get().getAppAllowlist();
  }

  @Override
  public RestoreConfig get() {
    return delegate.get();
  }
}
