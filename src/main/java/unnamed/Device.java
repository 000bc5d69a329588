package unnamed;

/**
 * The migration controller as the connections to the other device see it: everything the other
 * device reports arrives here. D2dMigrationController implements it; the transports use the names
 * at the end, which lead to the controller's own.
 */
public interface Device {
    /** The other device's summary of what it can send. */
    void onSummaryArrived(BackupEntryList summary);

    /** All data has been transferred. */
    void startTransfer();

    void onAuthorizationGranted(AccountName account);

    void onErrorReceived(int code, String message);

    void failMigration();

    void onHandshakeSuccess(int sourceGmsCoreVersion);

    void onReadyForRestore();

    void onNoConnection();

    void setSourceDeviceName(String name);

    void reportDeviceStatus(int status);

    void onAccountNameReceived(String accountName);

    void onProgressPayloadReceived(ProgressPayload payload);

    void onPlanReceived(BackupEntryList plan);

    /** The iPhone's backup has been indexed into these entries. */
    default void onBackupEntries(BackupEntryList entries) {
        // The backup index reaches the controller through the same handler as a summary.
        onSummaryArrived(entries);
    }

    /** The iPhone has gone away. */
    default void resetDevice() {
        // Losing the iPhone is handled exactly as having no connection.
        onNoConnection();
    }
}
