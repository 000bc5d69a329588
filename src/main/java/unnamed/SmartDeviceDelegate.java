/*
 * Adapts a TransportConnection to IosMigrationCallbacks, choosing each call's behavior by the mode
 * fixed at construction. Session start, transfer, open, close and cancel go to the same connection
 * method in either mode. Item-meta requests work only in IOS mode and authorization requests only
 * in the other mode. The iOS password and notification calls throw in both modes. IosWifiSession
 * builds it in IOS mode and SmartDeviceSession in E2E mode.
 */
package unnamed;

import java.util.Objects;

/**
 * Forwards protocol calls to a {@link TransportConnection} according to the mode.
 */
public final class SmartDeviceDelegate implements IosMigrationCallbacks {

  /**
   * Required to be non-null at construction, so every forwarding call has a target.
   */
  private final TransportConnection controller;

  /** Mode used to determine which flow will be triggered. */
  public @interface Mode {
    int IOS = 0;
    int E2E = 1;
  }

  private final @Mode int mode;

  public SmartDeviceDelegate(
      TransportConnection controller, @Mode int mode) {
    this.mode = mode;
    this.controller = Objects.requireNonNull(controller);
  }

  @Override
  public void startGettingItemMeta(BackupItemList backupSource) {
    switch (mode) {
      case Mode.IOS:
        controller.onSummaryReceived(backupSource);
        break;
      default:
        throw new UnsupportedOperationException(
            "startGettingItemMeta should not be called for Android.");
    }
  }

  @Override
  public void requestAuthorization() {
    switch (mode) {
      case Mode.IOS:
        throw new UnsupportedOperationException(
            "requestAuthorization should not be called for iOS to Android WiFi D2D.");
      default:
        controller.logger.info("Requesting authorization from source device");
        // Sends an empty packet whose type is the REQUEST_AUTHORIZATION command, after logging on
        // the connection's logger.
        controller.sendEmptyPacket(SourceCommand.REQUEST_AUTHORIZATION.packetType);
        break;
    }
  }

  @Override
  public void startSession() {
    switch (mode) {
      case Mode.IOS:
        controller.startIndexing();
        break;
      default:
        controller.startIndexing();
        break;
    }
  }

  @Override
  public void startTransfer(BackupEntryList backupEntryList) {
    switch (mode) {
      case Mode.IOS:
        controller.startTransfer(backupEntryList);
        break;
      default:
        controller.startTransfer(backupEntryList);
        break;
    }
  }

  @Override
  public void flushPackets() {
    // Both modes call openTransport on the connection.
    switch (mode) {
      case Mode.IOS:
        controller.openTransport();
        break;
      default:
        controller.openTransport();
        break;
    }
  }

  @Override
  public void closeTransport() {
    switch (mode) {
      case Mode.IOS:
        controller.closeTransport();
        break;
      default:
        controller.closeTransport();
        break;
    }
  }

  @Override
  public void cancelTransfer() {
    switch (mode) {
      case Mode.IOS:
        controller.sendAbort();
        break;
      default:
        controller.sendAbort();
        break;
    }
  }

  @Override
  public void onIosDecryptionPasswordEntered(boolean wasPasswordRemembered) {
    switch (mode) {
      case Mode.IOS:
        throw new UnsupportedOperationException(
            "onIosDecryptionPasswordEntered should not be called for iOS to Android WiFi D2D.");
      default:
        throw new UnsupportedOperationException(
            "onIosDecryptionPasswordEntered should not be called for Android.");
    }
  }

  @Override
  public void observeIosNotifications() {
    switch (mode) {
      case Mode.IOS:
        throw new UnsupportedOperationException(
            "observeIosNotifications should not be called for iOS to Android WiFi D2D.");
      default:
        throw new UnsupportedOperationException(
            "observeIosNotifications should not be called for Android.");
    }
  }

  @Override
  public void stopObservingIosNotifications() {
    switch (mode) {
      case Mode.IOS:
        throw new UnsupportedOperationException(
            "stopObservingIosNotifications should not be called for iOS to Android WiFi D2D.");
      default:
        throw new UnsupportedOperationException(
            "stopObservingIosNotifications should not be called for Android.");
    }
  }
}
