package unnamed;

/**
 * The protocol that a migration session drives: iOS over USB (IosTransferCallbacks) or over Wi-Fi
 * and Android to Android (SmartDeviceDelegate). The two implementations name the same steps
 * differently; each step's two names lead to each other, and an implementation answers under one
 * of them. The names the controller uses come last.
 */
public interface IosMigrationCallbacks {
    /** Ask the source for its items' details. */
    default void startGettingItemMeta(BackupItemList items) {
        // Each pair of defaults calls the other. An implementation must override at least one name
        // of every pair, or the first call recurses until the stack overflows.
        onEvent(items);
    }

    default void onEvent(BackupItemList items) {
        startGettingItemMeta(items);
    }

    void requestAuthorization();

    default void onIosDecryptionPasswordEntered(boolean passwordEntered) {
        onDecryptionActionTaken(passwordEntered);
    }

    default void onDecryptionActionTaken(boolean passwordEntered) {
        onIosDecryptionPasswordEntered(passwordEntered);
    }

    /** Restore the entries of this plan. */
    default void startTransfer(BackupEntryList plan) {
        restoreFromIphone(plan);
    }

    default void restoreFromIphone(BackupEntryList plan) {
        startTransfer(plan);
    }

    /** Start the session: handshake, or indexing of the iPhone. */
    default void startSession() {
        indexIphoneDevice();
    }

    default void indexIphoneDevice() {
        startSession();
    }

    default void observeIosNotifications() {
        startBackgroundTask();
    }

    default void startBackgroundTask() {
        observeIosNotifications();
    }

    default void stopObservingIosNotifications() {
        cancelIndexing();
    }

    default void cancelIndexing() {
        stopObservingIosNotifications();
    }

    /** Let go of the connection to the other device. */
    default void closeTransport() {
        resetMigration();
    }

    default void resetMigration() {
        closeTransport();
    }

    /** The first step once the backup is ready: pair with the iPhone, or send what is queued. */
    default void flushPackets() {
        pairAndValidate();
    }

    default void pairAndValidate() {
        flushPackets();
    }

    default void cancelTransfer() {
        onResume();
    }

    default void onResume() {
        cancelTransfer();
    }

    // The controller's names.

    default void onConnectionChanged(BackupEntryList plan) {
        // The controller's names lead one way only, into the step names above, so they never
        // recurse among themselves.
        startTransfer(plan);
    }

    default void resume() {
        startSession();
    }

    /**
     * Ask an Android source again to authorize this device (the controller's retry for a source
     * without the iOS flow); its answer resumes the protocol where it stands.
     */
    default void retry() {
        // Unlike the steps, requestAuthorization has no default, so every implementation answers
        // it.
        requestAuthorization();
    }

    default void stop() {
        closeTransport();
    }

    default void cancel() {
        cancelTransfer();
    }

    default void notifyBackupReady() {
        flushPackets();
    }

    default void startIosExport() {
        // Starting and cancelling the iOS export map to observing and no longer observing the iOS
        // notifications.
        observeIosNotifications();
    }

    default void cancelIosExport() {
        stopObservingIosNotifications();
    }
}
