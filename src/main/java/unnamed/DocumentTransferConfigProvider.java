/*
 * Wraps one DocumentTransferConfigImpl, built in the constructor, behind a delegate from
 * ListUtils.memoize. It also exposes a public shared instance and one static shortcut for code
 * that does not receive the provider by injection.
 */
package unnamed;

public final class DocumentTransferConfigProvider implements Provider<DocumentTransferConfig> {
  public static final DocumentTransferConfigProvider instance = new DocumentTransferConfigProvider();

  private final Provider<DocumentTransferConfig> delegate;
  public DocumentTransferConfigProvider() {
    delegate =
        ListUtils.<DocumentTransferConfig>memoize(
            ListUtils.of(new DocumentTransferConfigImpl()));
  }
  /** Gets the value of the flag without dependency injection. */
  public static boolean isUseNewEstimatedTimeCopy() {
    // The first call to this method initializes the provider class, which constructs the impl and
    // so runs its static flag registration.
    return instance.get().isUseNewEstimatedTimeCopy();
  }

  @Override
  public DocumentTransferConfig get() {
    return delegate.get();
  }
}
