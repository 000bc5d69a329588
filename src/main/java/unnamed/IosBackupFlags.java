package unnamed;

/** Read-only view of the iOS backup flags. */
public interface IosBackupFlags {
    boolean shouldAddLogsForPartialFailure();

    boolean shouldTransferHotseatWithAppGroups();

    /** Whether the dock's apps are restored in their app groups. */
    default boolean isPageGroupingEnabled() {
        // Gives the hotseat flag's answer unless an implementation overrides it.
        return shouldTransferHotseatWithAppGroups();
    }
}
