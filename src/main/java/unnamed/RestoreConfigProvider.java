package unnamed;

public final class RestoreConfigProvider implements Provider<RestoreConfig> {
  public static final RestoreConfigProvider instance = new RestoreConfigProvider();

  private final Provider<RestoreConfig> delegate;
  public RestoreConfigProvider() {
    delegate =
        ListUtils.<RestoreConfig>memoize(
            ListUtils.of(new RestoreConfigImpl()));
  }
  /** Gets the value of the flag without dependency injection. */
  public static BackupConfig getSettingsHandle() {
    return instance.get().getSettingsHandle();
  }

  @Override
  public RestoreConfig get() {
    return delegate.get();
  }
}
