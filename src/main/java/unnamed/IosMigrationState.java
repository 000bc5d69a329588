package unnamed;

import android.content.Context;

/** Model that holds the state of an iOS USB data transfer. */
public final class IosMigrationState extends MigrationSession {
  public static final HelperFactory defaultAction = ControllerFactory.IOS_CONTROLLER;

  /**
   * Phase starts at 1 and moves through the values set by the enterPhase methods;
   * showRecoverableError resets it to 1.
   */
  private int phase = 1;
  private boolean pairingComplete;
  private boolean cancelRequested;
  private boolean backupPasswordEntered;
  private boolean paused;
  private boolean authorized;
  private boolean passwordNeeded;
  private boolean whatsappEnabled;
  private char[] password;

  private Phase deviceInfo;

  private UsbTransferState restoreChoice;

  private int sessionId2;
  private int progressPercent;
  private int flowMode = 1;
  /** The device management removal status the source last reported: 2 not removed, 4 removed. */
  private int managementRemovalStatus = 1;
  private String errorMessage;

  public IosMigrationState(Context context) {
    super(context);
    // uiState codes 101 to 108 are mapped to screens in getUiState.
    this.uiState = 101;
  }

  @Override
  public final synchronized void enterWaitingState() {
    super.enterWaitingState();
    paused = false;
  }

  @Override
  public final synchronized void resetForDevice(String deviceId) {
    uiState = 101;
    phase = 1;
    flowMode = 1;
    pairingComplete = false;
    sessionId2 = -1;
    // Local fields are reset before the superclass reset runs.
    super.resetForDevice(deviceId);
  }

  public final synchronized void enterBackupPassword() {
    backupPasswordEntered = true;
    notifyListener();
  }

  public final synchronized void setCancelRequested(boolean cancelRequested) {
    this.cancelRequested = cancelRequested;
    // Only a request to cancel notifies listeners; clearing the flag is silent.
    if (cancelRequested) {
      notifyListener();
    }
  }

  public final synchronized void onNotification(WhatsAppNotification phase) {
    // Dispatches on ordinal, so reordering the enum changes this mapping.
    switch (phase.ordinal()) {
      case 1:
      case 2:
        setUiState(108);
        return;
      case 3:
        mustRecover = true;
        notifyListener();
        return;
      case 4:
        mustRecover = true;
        setItemSelected(false, BackupConfig.IOS_WHATSAPP.name());
        notifyListener();
        return;
      case 5:
        return;
      default:
        throw new IllegalArgumentException("Invalid notification enum.");
    }
  }

  public final synchronized void selectMigrationSource(boolean remapDataChecked, boolean
      useAccountDefault) {
    finished = true;
    // The account default takes precedence over the remap checkbox.
    if (useAccountDefault) {
      transferStats = SetupChoice.DPM_USER_COMPLETE;
    } else if (remapDataChecked) {
      transferStats = SetupChoice.USB_MIGRATION_DEFAULT;
    } else {
      transferStats = SetupChoice.USB_MIGRATION_ADD_ACCOUNT;
    }
    notifyListener();
  }

  public final synchronized boolean isInPhaseTwo() {
    return phase == 2;
  }

  public final synchronized boolean isInPhaseFour() {
    return phase == 4;
  }

  public final synchronized boolean isWhatsappFlowEnabled() {
    return FeatureFlags.shouldShowDevicePolicyManagerRemovalFlow.get().booleanValue()
        && whatsappEnabled;
  }

  public final synchronized boolean isPairingEnabled() {
    return pairingComplete && FeatureFlags.shouldDecryptIosBackup.get().booleanValue();
  }

  final synchronized void resetToAwaiting() {
    uiState = 101;
    notifyListener();
  }

  public final synchronized void setAwaitingOrError() {
    // Shows the validation error only when neither decryption pairing nor the WhatsApp flow is
    // available.
    if (!isPairingEnabled() && !isWhatsappFlowEnabled()) {
      uiState = 104;
    } else {
      uiState = 102;
    }
    notifyListener();
  }

  @Override
  protected final int computeActiveState() {
    return 1;
  }

  @Override
  protected final synchronized void onFlowChanged() {
    // Moves from 101 to 102 only once; any other state is left as is.
    if (uiState != 101) {
      return;
    }
    uiState = 102;
    initialized = true;
  }

  public final synchronized void enterPhaseFour() {
    phase = 4;
    notifyListener();
  }

  public final synchronized void enterPhaseThree() {
    phase = 3;
    notifyListener();
  }

  public final synchronized void enterPhaseFive() {
    phase = 5;
    notifyListener();
  }

  public final synchronized void clearPaused() {
    paused = false;
    notifyListener();
  }

  public final synchronized void markPaused() {
    paused = true;
    notifyListener();
  }

  public final synchronized void showDecryptionPrompt() {
    uiState = 105;
    notifyListener();
  }

  public final synchronized void enableWhatsapp() {
    whatsappEnabled = true;
    flowMode = 2;
    notifyListener();
  }

  public final synchronized void markAuthorized() {
    authorized = true;
    notifyListener();
  }

  public final synchronized void showRecoverableError() {
    phase = 1;
    uiState = 106;
    notifyListener();
  }

  public final synchronized void clearAuthorized() {
    authorized = false;
    notifyListener();
  }

  public final synchronized void disableWhatsapp() {
    whatsappEnabled = false;
    flowMode = 4;
    notifyListener();
  }

  public final synchronized void resumePhaseFive() {
    phase = 5;
    notifyListener();
  }

  public final synchronized void requestPasswordAndRestore() {
    uiState = 105;
    phase = 2;
    notifyListener();
  }

  @Override
  public final synchronized SetupChoice createTransferStats() {
    return SetupChoice.USB_MIGRATION_DEFAULT;
  }

  @Override
  public final synchronized SubUiFragmentProvider getFinalHoldUiSubState() {
    if (getFinalSubState() == 1) {
      return UsbSubUiFragmentProvider.SUB_UI_TRANSFER_SUMMARY_USB;
    }
    return super.getFinalHoldUiSubState();
  }

  @Override
  public final synchronized UiState getUiState() {
    switch (uiState) {
      case 2:
        return UsbUiState.UI_INDEXING_USB;
      case 3:
        return UsbUiState.UI_RESTORE_CHOICE_USB;
      case 4:
        return UsbUiState.UI_TRANSFERRING_USB;
      case 101:
        return UsbUiState.UI_AWAITING_USB;
      case 102:
        return UsbUiState.UI_AWAITING_ADD_ACCOUNT;
      case 103:
        return UsbUiState.UI_IOS_DEVICE_MANAGEMENT_REMOVAL;
      case 104:
        return UsbUiState.UI_IOS_ENCRYPTED_VALIDATION_ERROR;
      case 105:
        return UsbUiState.UI_IOS_DECRYPTION_PASSWORD_NEEDED;
      case 106:
        return UsbUiState.UI_IOS_RECOVERABLE_ERROR;
      case 107:
        return UsbUiState.UI_IOS_WHATSAPP_INSTRUCTIONS;
      case 108:
        return UsbUiState.UI_IOS_WHATSAPP_PROGRESS;
      default:
        return super.getUiState();
    }
  }

  public final synchronized void setPasswordNeeded(boolean passwordNeeded) {
    this.passwordNeeded = passwordNeeded;
  }

  public final synchronized void setPassword(char[] password) {
    // The array is stored without copying, so the caller and this object share it.
    this.password = password;
  }

  public final synchronized void setDeviceInfo(Phase phase) {
    deviceInfo = phase;
  }

  public final synchronized void setPairingComplete() {
    pairingComplete = true;
  }

  public final synchronized void setRestoreChoice(UsbTransferState choice) {
    restoreChoice = choice;
  }

  public final synchronized void setProgressPercent(int progressPercent) {
    this.progressPercent = progressPercent;
  }

  public final synchronized boolean isPasswordNeeded() {
    return passwordNeeded;
  }

  public final synchronized boolean isBackupPasswordEntered() {
    return backupPasswordEntered;
  }

  public final synchronized boolean isAuthorized() {
    return authorized;
  }

  public final synchronized boolean isPairingComplete() {
    return pairingComplete;
  }

  public final synchronized boolean isPaused2() {
    return paused;
  }

  public final synchronized boolean isCancelRequested() {
    return cancelRequested;
  }

  public final synchronized char[] getPassword() {
    return password;
  }

  public final synchronized int getPhase() {
    return phase;
  }

  public final synchronized int getFlowMode() {
    return flowMode;
  }

  final synchronized int getSessionId2() {
    return sessionId2;
  }

  public final synchronized int getProgressPercent() {
    return progressPercent;
  }

  public final synchronized Phase getDeviceInfo() {
    return deviceInfo;
  }

  final synchronized UsbTransferState getRestoreChoice() {
    return restoreChoice;
  }

  final synchronized void setSessionId(int sessionId) {
    sessionId2 = sessionId;
  }

  /** Keeps the message and shows the recoverable error screen. */
  public final synchronized void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    showRecoverableError();
  }

  public final synchronized String getErrorMessage() {
    return errorMessage;
  }

  /** The source reported a new device management removal status. */
  public final synchronized void onStatusUpdate(StatusUpdate update) {
    managementRemovalStatus = update.status;
    notifyListener();
  }

  public final synchronized int getManagementRemovalStatus() {
    return managementRemovalStatus;
  }
}
