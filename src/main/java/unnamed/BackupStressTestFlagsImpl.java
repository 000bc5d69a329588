/*
 * Backs BackupStressTestFlags with two static boolean flags. Both are registered under Eu9__ names
 * on the same package URI when the class first initializes. Each getter returns its flag's get()
 * result unboxed.
 */
package unnamed;

public final class BackupStressTestFlagsImpl implements BackupStressTestFlags {
  public static final Flag<Boolean> allowRepeatedD2dTransferFlag;
  public static final Flag<Boolean> skipIndexedFileInAfcCopyTimeFlag;

  static {
    FlagFactory flagFactory =
        new FlagFactory(
            PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
    // Both flags default to false, so repeated transfers and the indexed-file skip stay off unless
    // the flag source sets them.
    allowRepeatedD2dTransferFlag = flagFactory.getBooleanFlagNoSkip("Eu9__backup_allow_repeated_d2d_transfer_for_stress_testing", false);
    skipIndexedFileInAfcCopyTimeFlag = flagFactory.getBooleanFlagNoSkip("Eu9__backup_ios_skip_indexed_file_when_calculating_afc_copy_time", false);
  }

  @Override
  public boolean isAllowRepeatedD2dTransfer() {
    return allowRepeatedD2dTransferFlag.get();
  }

  @Override
  public boolean isSkipIndexedFileInAfcCopyTime() {
    return skipIndexedFileInAfcCopyTimeFlag.get();
  }
}
