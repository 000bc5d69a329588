package unnamed;

/** Read-only view of the iOS backup flags. */
public interface IosBackupFlags {
    boolean shouldAddLogsForPartialFailure();

    boolean shouldTransferHotseatWithAppGroups();
}
