package unnamed;

/**
 * The two default methods forward to the reader and tester getters. Overriding those getters
 * changes both defaults too.
 */
public interface RestoreConfig {
  long getFileCleanerDelayDays();
  BackupItemListRequest getAppAllowlist();
  boolean isFileCleanerEnabled();
  boolean isIosAppFilesD2dEnabled();
  boolean isReaderServiceEnabled();
  boolean isTesterServiceEnabled();

  /** Whether the reader service of iPhone app data answers. */
  default boolean isEnabled() {
    return isReaderServiceEnabled();
  }

  /** Whether the tester service of iPhone app data answers. */
  default boolean isFeatureEnabled() {
    return isTesterServiceEnabled();
  }
}
