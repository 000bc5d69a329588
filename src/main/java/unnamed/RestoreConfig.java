package unnamed;

public interface RestoreConfig {
  long getLongSetting();
  BackupConfig getSettingsHandle();
  boolean isOptionC();
  boolean isOptionD();
  boolean isOptionE();
  boolean isOptionF();
}
