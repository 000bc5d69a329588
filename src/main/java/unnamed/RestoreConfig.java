package unnamed;

public interface RestoreConfig {
  long getFileCleanerDelayDays();
  BackupItemListRequest getAppAllowlist();
  boolean isFileCleanerEnabled();
  boolean isIosAppFilesD2dEnabled();
  boolean isReaderServiceEnabled();
  boolean isTesterServiceEnabled();
}
