/*
 * Implements IosBackupFlags with two boolean flags registered under Eu12__ names, both defaulting
 * to false, during static initialization. Each getter returns its flag's get() result unboxed.
 */
package unnamed;

public final class IosBackupFlagsImpl implements IosBackupFlags {
  public static final Flag<Boolean> addLogsPartialFailureFlag;
  public static final Flag<Boolean> transferHotseatFlag;

  static {
    FlagFactory flagFactory =
        new FlagFactory(
            PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
    // The field names are shortened; the registered names are longer, and only the registered
    // names identify the flags to the flag source.
    addLogsPartialFailureFlag = flagFactory.getBooleanFlagNoSkip("Eu12__backup_ios_add_logs_for_message_attachment_partial_failure", false);
    transferHotseatFlag = flagFactory.getBooleanFlagNoSkip("Eu12__backup_ios_transfer_hotseat_with_app_groups", false);
  }

  @Override
  public boolean shouldAddLogsForPartialFailure() {
    return addLogsPartialFailureFlag.get();
  }

  @Override
  public boolean shouldTransferHotseatWithAppGroups() {
    return transferHotseatFlag.get();
  }
}
