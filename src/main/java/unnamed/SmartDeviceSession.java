/*
 * Runs the target side of a USB or E2E migration, from an iOS source or from an Android source
 * with an optional Smart Device step. initProtocolAndHandshake picks the flow and the metrics
 * logger, then builds protocolProxy. For iOS the proxy comes from the supplier; otherwise a
 * SmartDeviceController is wrapped in an E2E-mode SmartDeviceDelegate. Later, startProtocol and
 * onSmartDeviceReady decide whether Smart Device runs, and onSmartDeviceComplete selects the
 * migration source. These calls share usbState, protocolProxy, smartDeviceController and the
 * lazily built reporter, and several must run on the session executor.
 */
package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.concurrent.ThreadPoolExecutor;

import unnamed.SmartDeviceDelegate.Mode;
import unnamed.SmartDeviceDelegate.Mode;

/** Transfer handler for the USB and E2E flows, including Smart Device. */
public final class SmartDeviceSession extends FinalHoldController {
  /**
   * Created only for non-iOS sources in initProtocolAndHandshake; set to null by reinitialize and
   * clearController, and shut down by onMigrationReady and by failure code 9.
   */
  private SmartDeviceController smartDeviceController;
  /**
   * Wraps a ControllerSupplier through SupplierUtils.memoize; it is only asked when protocolProxy
   * is not already an IosTransferCallbacks.
   */
  private final ValueSupplier<IosTransferCallbacks> controllerProvider;
  private AlarmErrorReporter transferHandler;
  public IosMigrationState usbState;

  /**
   * reinitialize resets timeoutAccountName, usbToastDurationType and usbToastMessageId; it does
   * not reset the start times or usbToastDuration.
   */
  public long usbToastStartTime = 0;
  public int usbToastMessageId = 0;
  public long usbToastDuration = 0;
  public int usbToastDurationType = 0;
  public String timeoutAccountName = null;
  public long voiceMailPromptStartTime = 0;

  public SmartDeviceSession(
      Context context,
      ThreadPoolExecutor executor,
      MigrationEnvironment progressSink,
      AccountStore channelProvider,
      BlockstoreApiHelper blockstore,
      MigrationConfig migrationConfig,
      AppDataHelper appDataHelper) {
    super(
        context,
        executor,
        progressSink,
        channelProvider,
        blockstore,
        migrationConfig,
        ApiOptions.DEFAULT_OPTIONS,
        new ClientHolder(DeviceManagement.createHost(context)),
        new SelectionCounts(context));
    this.controllerProvider =
        SupplierUtils.memoize(
            new ControllerSupplier(
                this,
                context,
                executor,
                migrationConfig,
                appDataHelper));
  }

  @Override
  protected void startProtocol() {
    // Smart Device is only considered in phase 1, which onInitialState sets for non-iOS sources;
    // any other phase continues without it.
    if (usbState.getTransferPhase() == 1) {
      // Smart Device starts on an unmanaged device with no accounts, or with accounts when the
      // session is deferred and the deferred flag is on. For example, an unmanaged device with one
      // account and no deferral logs, sets state 2 and selects the source with (true, false).
      if (!DeviceManagement.isDeviceManaged(context)) {
        if (!GoogleAccounts.hasAccounts(context)) {
          logger.info("Starting smart device because user has no account on target device");
          onSmartDeviceReady();
          return;
        }
        if (isDeferred && FeatureFlags.doSmartSetupWithAccountDeferred.get()) {
          logger.info(
              "Starting smart device, user already has account but we transfer anyway in deferred");
          onSmartDeviceReady();
          return;
        }
        logger.info(
            "Not starting smart device, user has account: "
                + GoogleAccounts.hasAccounts(context)
                + " isDeferred: "
                + isDeferred
                + " shouldDoSmartSetupWithAccountDeferred: "
                + FeatureFlags.doSmartSetupWithAccountDeferred.get());
      } else {
        logger.info("Device is managed not using smart device.");
      }
      setState(2);
      usbState.selectMigrationSource(true, false);
      return;
    }
    continueWithoutSmartDevice();
  }

  @Override
  protected MigrationSession createState() {
    // The cast requires createMigrateState to return an IosMigrationState for this key.
    return usbState =
        (IosMigrationState)
            createMigrateState(IosMigrationState.defaultAction, context);
  }

  @Override
  protected void initializeMetrics() {
    // Cleared before the base reset, so getFinalHoldMillis builds a new reporter afterwards.
    transferHandler = null;
    super.initializeMetrics();
  }

  @Override
  public void reinitialize() {
    super.reinitialize();
    smartDeviceController = null;
    timeoutAccountName = null;
    usbToastDurationType = 0;
    usbToastMessageId = 0;
  }

  @Override
  protected void onMigrationPaused() {
    DeviceUtils.setState(context, 2);
  }

  @Override
  protected void prepareAccountState() {
    DeviceUtils.setState(context, 1);
  }

  @Override
  public void onMigrationReady() {
    // Must run on the session executor. It ends the step without WiFi, which selects the source
    // only while the phase is still 1.
    ThreadChecks.checkThread(executor);
    metricsLogger.logEvent(24);
    SmartDeviceController smartDeviceController = this.smartDeviceController;
    if (smartDeviceController != null) {
      smartDeviceController.shutdown();
    }
    onSmartDeviceComplete(false);
  }

  @Override
  protected void onInitialState() {
    // Phase 2 when the state flag is set (iOS source), otherwise 1; this phase gates Smart Device
    // in startProtocol and onSmartDeviceComplete.
    usbState.setTransferPhase(usbState.isStateFlagSet() ? 2 : 1);
  }

  @Override
  protected void onSmartDeviceReady() {
    // When the flow must quit on management setup, the current management state is stored in
    // usbState before the step starts.
    if (DeviceBackupConfigProvider.shouldQuitFlowIfDeviceManagementSetup()) {
      usbState.setSessionId(
          DeviceManagement.getManagementState(context));
    }
    if (usbState.isStateFlagSet()) {
      setState(3);
    } else {
      setState(1);
    }
    // With no active connection the call becomes a connection loss and nothing is started.
    if (!usbState.isNotIdle()) {
      logger.warning("Ignoring startSmartDevice because there is no connection.");
      onNoConnection();
      return;
    }
    // iOS sources resume the protocol directly. Other sources set cancel-requested and then, only
    // if a Smart Device controller exists, run its checks.
    if (usbState.isStateFlagSet()) {
      resumeProtocol();
      return;
    } else {
      usbState.setCancelRequested(true);
      if (smartDeviceController != null) {
        // Each failed check (flag off, Smart Device disabled, FRP challenge required) ends the
        // step at once through onSmartDeviceComplete(false). Only when all checks pass is a target
        // controller taken from the provider and asked for authorization.
        if (!FeatureFlags.enableSmartDeviceFlowInD2dMigrateTarget.get()) {
          smartDeviceController.logger.info("Not starting Smart Device; disabled by flag.");
          smartDeviceController.session.onSmartDeviceComplete(false);
        } else if (!SmartDeviceHelper.isSmartDeviceEnabled(smartDeviceController.context)) {
          smartDeviceController.logger.info("Not starting Smart Device; not enabled.");
          smartDeviceController.session.onSmartDeviceComplete(false);
        } else if (smartDeviceController.frpChecker.isChallengeRequired()) {
          smartDeviceController.logger.info("Not starting Smart Device; FRP challenge required.");
          smartDeviceController.session.onSmartDeviceComplete(false);
        } else {
          // When a target controller already exists, the Smart Device controller is shut down
          // before a new target controller replaces it.
          if (smartDeviceController.targetController != null) {
            smartDeviceController.logger.error(
                "Target controller already initialized, but got Initialized command");
            smartDeviceController.shutdown();
          }
          smartDeviceController.logger.info("Starting SmartDevice");
          smartDeviceController.targetController =
              smartDeviceController.targetControllerProvider.get();
          smartDeviceController.targetController.requestAuthorization();
        }
      }
    }
  }

  /** Clears internal state. */
  @Override
  public void clearController() {
    super.clearController();

    smartDeviceController = null;
  }

  @Override
  public void retryConnection() {
    // usbState goes back to awaiting before reinitialize clears the controller and the toast
    // fields.
    usbState.resetToAwaiting();
    reinitialize();
  }

  @Override
  public void resetCallbacks() {
    IosMigrationCallbacks protocolProxy = this.protocolProxy;
    // The transport is closed only when a proxy exists; the error message is stored either way.
    if (protocolProxy != null) {
      protocolProxy.closeTransport();
    }
    usbState.setErrorMessage(context.getString(2131886574));
  }

  /**
   * The Smart Device step is complete.
   *
   * @param isWiFi whether the transfer should be attempted
   */
  @Override
  public void onSmartDeviceComplete(boolean isWiFi) {
    ThreadChecks.checkThread(executor);
    // Runs before the phase check, so setup info is fetched even for ignored calls.
    fetchSmartSetupInfo();

    // Only phase 1 proceeds; calls in any other phase are logged and ignored.
    if (usbState.getTransferPhase() != 1) {
      logger.warning(
          "Ignoring onSmartDeviceComplete as usbState.is not SMART_DEVICE; usbState.is: %s",
          usbState.getTransferPhase());
      return;
    }

    if (DeviceBackupConfigProvider.shouldQuitFlowIfDeviceManagementSetup()) {
      int deviceManageState =
          DeviceManagement.getManagementState(context);
      // Management state 2 that differs from usbState's stored value selects the source with
      // (false, true) and ignores isWiFi. For example, stored 0 and now 2 takes this branch, while
      // stored 2 and now 2 does not.
      if (deviceManageState != usbState.getSessionId2()
          && deviceManageState == 2) {
        logger.info("User has set up device management whilst in Smart Device");
        setState(2);
        usbState.selectMigrationSource(false, true);
        return;
      }
    }
    // WiFi sets the hold state, and otherwise outcome 4 is logged; both paths then set state 2 and
    // select the source with isWiFi.
    if (isWiFi) {
      usbState.setHoldState();
    } else {
      metricsLogger.setOutcome(4);
    }
    setState(2);
    usbState.selectMigrationSource(isWiFi, false);
  }

  public AlarmErrorReporter getFinalHoldMillis() {
    // Lazily created with the current metricsLogger; initializeMetrics clears it.
    if (transferHandler == null) {
      transferHandler = new AlarmErrorReporter(context, metricsLogger);
    }
    return transferHandler;
  }

  /**
   * Starts the protocol with either a USB device or an E2E id; exactly one of them is given.
   *
   * @param isDeveloperMode if set and there is no USB device, the iOS flow is used.
   */
  public void initProtocolAndHandshake(
      UsbDevice usbDevice, int udid, boolean isDeveloperMode) {
    // Exactly one source must be given. For example, (null, 5) and (device, -1) pass, while (null,
    // -1) and (device, 5) fail the check.
    Checks.checkArgument(
        (usbDevice == null) != (udid == -1));
    // In phases 9 and 10 nothing is set up; the call is logged at the end instead.
    if (usbState.getTransferPhase() != 10
        && usbState.getTransferPhase() != 9) {

      // Verify the USB device is an iOS device.
      boolean shouldStartIosFlow =
          (usbDevice != null && UsbDeviceIds.isIosDevice(usbDevice))
              || (usbDevice == null && isDeveloperMode);
      usbState.setStateFlag(shouldStartIosFlow);

      // From here on, logging goes to the reporter (mode 2) for iOS, or to dataSender (mode 4) for
      // other sources.
      if (shouldStartIosFlow) {
        metricsLogger = getFinalHoldMillis();
        metricsLogger.mode = 2;
      } else {
        metricsLogger = dataSender;
        metricsLogger.mode = 4;
        dataSender.ensureNetworkState();
      }

      try {
        if (usbDevice == null) {
          if (usbState.isStateFlagSet()) {
            logger.debug("initProtocolForIosE2e");
            // An existing IosTransferCallbacks proxy is reused; any other proxy is replaced by the
            // supplier's.
            if (!(protocolProxy instanceof IosTransferCallbacks)) {
              protocolProxy = controllerProvider.get();
            }
            IosTransferCallbacks callbacks =
                (IosTransferCallbacks) protocolProxy;
            Transport iosUsbToAndroidE2eTransport =
                new E2eTarget(udid);
            callbacks.controller.connect("e2eUdid", iosUsbToAndroidE2eTransport, this);
            callbacks.statusReporter.reportState(2, 2);
          } else {
            logger.debug("initProtocolForAndroidE2e");
            Transport ioToAndroidE2eTransport =
                new E2eTarget(udid);
            // Non-iOS E2E uses protocol kind 0 over the E2E transport, behind an E2E-mode delegate
            // so that requestAuthorization sends the packet.
            smartDeviceController =
                SmartDeviceController.create(
                    context,
                    executor,
                    new ProtocolFactory(this, ioToAndroidE2eTransport, 0),
                    this,
                    dataSender,
                    migrationConfig);
            protocolProxy = new SmartDeviceDelegate(smartDeviceController, Mode.E2E);
          }
        } else {
          metricsLogger.onUsbDeviceAttached(usbDevice);
          if (usbState.isStateFlagSet()) {
            if (!(protocolProxy instanceof IosTransferCallbacks)) {
              protocolProxy = controllerProvider.get();
            }
            logger.debug("initProtocolForIos");
            IosTransferCallbacks callbacks =
                (IosTransferCallbacks) protocolProxy;
            IosMigrationManager controller = callbacks.controller;
            // The manager's own executor is checked before it connects, keyed by the device
            // serial.
            ThreadChecks.checkThread(controller.executor);

            UsbManager usbManager =
                controller.usbManager;
            controller.connect(
                UsbDeviceIds.getDeviceSerial(usbDevice),
                TransportFactory.createTransport(
                    usbManager,
                    usbDevice,
                    controller.progressTracker,
                    true),
                this);
            callbacks.statusReporter.reportState(2, 2);

          } else {
            // The transport reports to the current metricsLogger, which at this point is
            // dataSender.
            UsbManager usbManager =
                (UsbManager) context.getSystemService(Context.USB_SERVICE);
            Transport transport =
                TransportFactory.createTransport(
                    usbManager,
                    usbDevice,
                    metricsLogger,
                    false);
            smartDeviceController =
                SmartDeviceController.create(
                    context,
                    executor,
                    new ProtocolFactory(this, transport, 1),
                    this,
                    dataSender,
                    migrationConfig);
            protocolProxy = new SmartDeviceDelegate(smartDeviceController, Mode.E2E);
          }
          // The platform and manufacturer are recorded only for USB sources.
          String sourceDevicePlatform = usbState.isStateFlagSet() ? "ios" : "android";
          deviceSettings.setPlatform(sourceDevicePlatform);
          deviceSettings.properties.putString(
              "source_device_manufacturer", usbDevice.getManufacturerName());
        }
        // Reached after any of the four setups succeeds; a ConnectionException from any of them
        // becomes a connection loss instead.
        onBackupReady();
      } catch (ConnectionException e) {
        logger.errorWithCause("Could not find compatible device: ", e);
        onNoConnection();
      }
      return;
    }
    logger.error("initProtocolAndHandshake ignored due to bad state: %d", usbState.getTransferPhase());
  }

  public void setTransferMode(int mode) {
    metricsLogger.setState(mode);
  }

  /** Records the cable's transfer mode from another thread, on the session's executor. */
  public void postState(int mode) {
    // setTransferMode runs on the session executor rather than the calling thread.
    executor.execute(() -> setTransferMode(mode));
  }

  @Override
  public void onConnectionChanged(boolean success) {
    // A new timing tracker is stored before the flag goes to the proxy; SmartDeviceDelegate throws
    // for this call in every mode.
    usbState.setTimingTracker(new TimingTracker());
    protocolProxy.onIosDecryptionPasswordEntered(success);
  }

  @Override
  public void onRestoreFinished() {
    getFinalHoldMillis().logSummary(usbState.getPrimaryPlan());
  }

  @Override
  public void onTransferCanceled() {
    // Marks the reporter canceled first, then asks the proxy to cancel.
    getFinalHoldMillis().markCanceled();
    protocolProxy.cancelTransfer();
  }

  @Override
  public void onItemCountReceived(int count, long value) {
    ThreadChecks.checkThread(executor);
    // Only iOS sources record the app count, both in device settings and in the metrics logger.
    if (usbState.isStateFlagSet()) {
      DeviceSettingsStore.get(context).record(TransferCategory.IOS_APPS.name(), count);
      metricsLogger.logItemCount("ios_apps", count, value);
    }
  }

  @Override
  public void onNoConnection() {
    super.onNoConnection();
    // In phase 0 only the base handling runs, with no notification and no clearing.
    if (usbState.getTransferPhase() == 0) {
      return;
    }
    showNotification(2131886589);
    clearController();
  }

  @Override
  public void onSourceInfoReceived(int sourceInfo) {
    ThreadChecks.checkThread(executor);
    // When the feature check is off and a proxy exists, pendingTask is queued before the phase
    // update.
    if (!FeatureChecks.isEnabled() && protocolProxy != null) {
      pendingTasks.add(pendingTask);
    }
    // A first source info in phase 0 moves the session to state 1.
    if (usbState.getTransferPhase() == 0) {
      setState(1);
    }
    // An unsupported source model fails the transfer with code 7 and skips the base handling.
    if (MigrateUtil.isSourceDeviceAllowed(
        usbState.getSourceDeviceModel(), usbState.isStateFlagSet())) {
      super.onSourceInfoReceived(sourceInfo);
      return;
    }
    logger.error(
        "The source device model (%s) is not supported.", usbState.getSourceDeviceModel());
    failTransfer(7);
  }

  @Override
  public void onTransferEnded(boolean success) {
    if (!success) {
      // A failure is logged with whether the last error code was 107, a success plainly; the base
      // handling runs after both.
      boolean isErrorCode107 = usbState.getLastErrorCode() == 107;
      getFinalHoldMillis().resultLogger.logFailure(isErrorCode107);
    } else {
      getFinalHoldMillis().resultLogger.logSuccess();
    }
    super.onTransferEnded(success);
  }

  @Override
  public void onFailure(int code, String message) {
    // Code 9 shuts down any Smart Device controller before the base failure handling.
    if (code == 9) {
      SmartDeviceController smartDeviceController = this.smartDeviceController;
      if (smartDeviceController != null) {
        smartDeviceController.shutdown();
      }
    }
    super.onFailure(code, message);
  }
}
