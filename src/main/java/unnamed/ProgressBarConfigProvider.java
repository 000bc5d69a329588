/*
 * Provides one ProgressBarConfigImpl through a ListUtils.memoize delegate. It has no static
 * shortcuts, only instance.get().
 */
package unnamed;

public final class ProgressBarConfigProvider implements Provider<ProgressBarConfig> {
  public static final ProgressBarConfigProvider instance = new ProgressBarConfigProvider();

  private final Provider<ProgressBarConfig> delegate;
  public ProgressBarConfigProvider() {
    delegate =
        ListUtils.<ProgressBarConfig>memoize(
            ListUtils.of(new ProgressBarConfigImpl()));
  }
  @Override
  public ProgressBarConfig get() {
    return delegate.get();
  }
}
