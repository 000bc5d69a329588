package unnamed;

public final class BackupStressTestFlagsProvider implements Provider<BackupStressTestFlags> {
  /**
   * The shared instance is private, so outside code reaches it only through the static helpers. A
   * provider built directly still reads the same static flags.
   */
  private static final BackupStressTestFlagsProvider instance = new BackupStressTestFlagsProvider();

  private final Provider<BackupStressTestFlags> delegate;
  public BackupStressTestFlagsProvider() {
    delegate =
        ListUtils.<BackupStressTestFlags>memoize(
            ListUtils.of(new BackupStressTestFlagsImpl()));
  }
  /** Gets the value of the flag without dependency injection. */
  public static boolean isAllowRepeatedD2dTransfer() {
    return instance.get().isAllowRepeatedD2dTransfer();
  }

  /** Gets the value of the flag without dependency injection. */
  public static boolean isSkipIndexedFileInAfcCopyTime() {
    return instance.get().isSkipIndexedFileInAfcCopyTime();
  }

  @Override
  public BackupStressTestFlags get() {
    return delegate.get();
  }
}
