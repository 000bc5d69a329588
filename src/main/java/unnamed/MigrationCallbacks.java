package unnamed;

/**
 * The migration controller as the Android-to-Android protocol reports to it. Each protocol event
 * leads to the controller's handler of the same event.
 */
public interface MigrationCallbacks extends Device, MigrationController {
    /** The link to the other device is up; the handshake follows. */
    default void onConnected() {
        // A link being up counts as ready for restore; the handshake result arrives later through
        // onSourceVersion or onHandshakeFailed.
        onReadyForRestore();
    }

    /**
     * The handshake was refused: a wrong magic (4), major version (5) or a too old source (12).
     * The code is the device status that the unsupported-device screen shows.
     */
    default void onHandshakeFailed(int code) {
        // The refusal code is reported unchanged as the device status.
        reportDeviceStatus(code);
    }

    /** The handshake succeeded with a source of this GMS Core version. */
    default void onSourceVersion(int sourceGmsCoreVersion) {
        onHandshakeSuccess(sourceGmsCoreVersion);
    }

    default void onDeviceModel(String deviceModel) {
        setSourceDeviceName(deviceModel);
    }

    default void onRemoteError(int code, String message) {
        onErrorReceived(code, message);
    }

    default void onAuthorized(AccountName account) {
        onAuthorizationGranted(account);
    }

    default void onFatalError() {
        failMigration();
    }

    default void onTransportClosed() {
        onNoConnection();
    }

    default void onSummaryReceived(BackupEntryList summary) {
        onSummaryArrived(summary);
    }

    default void onTransferFinished() {
        startTransfer();
    }

    default void onStateChanged(int state) {
        // State changes go through the same status report as a refused handshake.
        reportDeviceStatus(state);
    }
}
