package unnamed;

/**
 * The iPhone-to-Android Wi-Fi session as its protocol reports to it: the items the iPhone offers
 * and the manifest of the chosen items. The handshake goes to the controller's own, which marks
 * the iPhone connected again after each reconnection.
 */
public interface WifiSessionCallbacks extends MigrationCallbacks {
    void onHandshakeSuccess(String appVersion);

    /** The items that the iPhone can send. */
    void onItemReceived(BackupItemList items);

    /** What the chosen items hold. */
    void onManifestReceived(BackupEntryList manifest);

    /**
     * A summary goes to onManifestReceived, so implementations handle both in one place.
     */
    @Override
    default void onSummaryReceived(BackupEntryList summary) {
        onManifestReceived(summary);
    }
}
