package unnamed;

/**
 * The iPhone-to-Android Wi-Fi session as its protocol reports to it: the handshake with the
 * iPhone app's version, the items the iPhone offers and the manifest of the chosen items.
 */
public interface WifiSessionCallbacks extends MigrationCallbacks {
    void onHandshakeSuccess(String appVersion);

    /** The items that the iPhone can send. */
    void onItemReceived(BackupItemList items);

    /** What the chosen items hold. */
    void onManifestReceived(BackupEntryList manifest);

    /** The iPhone app reports its version in the handshake's version field. */
    @Override
    default void onSourceVersion(int sourceVersion) {
        onHandshakeSuccess(String.valueOf(sourceVersion));
    }

    @Override
    default void onSummaryReceived(BackupEntryList summary) {
        onManifestReceived(summary);
    }
}
