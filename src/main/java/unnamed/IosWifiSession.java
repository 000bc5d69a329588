/*
 * Drives the target side of a WiFi device-to-device migration from an iOS source. On connection
 * loss, onNoConnection clears the controller; for reconnectable transfer phases it then starts a
 * reporter attempt, schedules the QR-code task and builds a new WifiTransportConnection behind an
 * IOS-mode SmartDeviceDelegate. A successful handshake moves iosUsbState to waiting and resumes
 * the protocol. The chosen items and a renamed, filtered manifest are stored in iosUsbState, after
 * which the next QR-code step runs on the executor. Several base-class hooks are left empty.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Function;
import unnamed.SmartDeviceDelegate.Mode;

/**
 * Handles the WiFi D2D flow from iOS to Android.
 */
public final class IosWifiSession extends FinalHoldController implements WifiSessionCallbacks {

  /**
   * Set by createHotspot and cleared by clearController; startProtocol refuses to resume while it
   * is null.
   */
  private WifiTransportConnection iosWifiTargetProtocol;
  /**
   * Built lazily by getFinalHoldMillis and set back to null by initializeMetrics, so the first use
   * after a metrics reset creates a new reporter.
   */
  private AlarmErrorReporter transferHandler;

  public HotspotManager wifiTargetProtocol;
  /**
   * Assigned by createState; the handlers below dereference it directly, so createState must have
   * run first.
   */
  public WifiD2dController iosUsbState;

  /**
   * Holds the delayed QR-code task; abortTransfer, and through it cancelBySource and
   * onReadyForRestore, cancels all of its tasks.
   */
  private final ScheduledTasks scheduler;
  final Runnable qrCodeTask = new DeferredAction(this, 11);
  /**
   * Read once per instance; zero or less means onNoConnection schedules no QR-code timeout.
   */
  private final long qrCodeDelayMillis =
      IosWifiD2dFlagsProvider.INSTANCE.get().getStaReconnectionFailedTimeout();

  public IosWifiSession(
      Context context,
      ThreadPoolExecutor executor,
      MigrationEnvironment progressSink,
      AccountStore channelProvider,
      MigrationConfig migrationConfig) {
    super(
        context,
        executor,
        progressSink,
        channelProvider,
        new BlockstoreApiHelper(BlockstoreClients.create(context), ApiOptions.DEFAULT_OPTIONS),
        migrationConfig,
        ApiOptions.DEFAULT_OPTIONS,
        new ClientHolder(new AndroidContextProvider(context)),
        new SelectionCounts(context));
    scheduler =
        new ScheduledTasks(ThreadPools.newScheduledPool(1, 9));
  }

  /**
   * Display names that onManifestReceived writes into manifest items; only these four backup types
   * are mapped.
   */
  public static final ImmutableMap<BackupConfig, String> PAGE_NAMES;

  static {
    ImmutableMap.Builder<BackupConfig, String> pageNamesBuilder = ImmutableMap.builder();
    pageNamesBuilder.put(BackupConfig.CALENDARS, "calendar");
    pageNamesBuilder.put(BackupConfig.CONTACTS, "contacts");
    pageNamesBuilder.put(BackupConfig.PHOTOS, "photos");
    pageNamesBuilder.put(BackupConfig.VIDEOS, "videos");
    PAGE_NAMES = pageNamesBuilder.build();
  }

  @Override
  public WifiD2dController createState() {
    // Keeps the state in iosUsbState as well as returning it; the cast requires a
    // WifiD2dController for this key.
    return iosUsbState =
        (WifiD2dController)
            createMigrateState(WifiD2dController.KEY, context);
  }

  @Override
  protected void startProtocol() {
    // Only createHotspot creates the connection, and clearController drops it, so a handshake
    // without one is logged and the protocol is not resumed.
    if (iosWifiTargetProtocol == null) {
      logger.error(
          "iosWifiTargetProtocol is null on #proceedAfterHandshakeSuccess. Should not happen!");
      return;
    }

    resumeProtocol();
  }

  @Override
  protected void initializeMetrics() {
    // Cleared before the base reset so the next getFinalHoldMillis call builds a fresh reporter.
    transferHandler = null;
    super.initializeMetrics();
  }

  @Override
  protected void onMigrationPaused() {
    DeviceUtils.setState(context, 8);
  }

  @Override
  protected void prepareAccountState() {
    DeviceUtils.setState(context, 7);
  }

  @Override
  protected void onGettingItemMeta() {
    // Through the IOS-mode delegate this reaches onSummaryReceived, using the source list stored
    // by onItemReceived.
    this.protocolProxy.startGettingItemMeta(iosUsbState.getSourceDevice());
  }

  @Override
  public void onMigrationReady() {}

  @Override
  protected void onSmartDeviceReady() {}

  @Override
  protected void onInitialState() {
    // A WiFi session starts in phase 3, which onNoConnection treats as reconnectable.
    iosUsbState.setTransferPhase(3);
  }

  @Override
  protected boolean isValidRestoreState(int state) {
    return true;
  }

  @Override
  public void clearController() {
    super.clearController();
    // Cleared after the base reset, so startProtocol stops until createHotspot builds a new
    // connection.
    iosWifiTargetProtocol = null;
  }

  @Override
  public void retryConnection() {}

  @Override
  public void resetCallbacks() {}

  @Override
  public void onSmartDeviceComplete(boolean wifi) {}

  @Override
  public void onConnectionChanged(boolean success) {}

  @Override
  public void onRestoreFinished() {}

  @Override
  public void onTransferCanceled() {}

  @Override
  public void onItemCountReceived(int count, long value) {}

  @Override
  public void onHandshakeSuccess(String appVersion) {
    logger.info("onHandshakeSuccess(appVersion=%s)", appVersion);
    ThreadChecks.checkThread(executor);


    // Entered before startProtocol, so the state is waiting even when no connection exists and
    // startProtocol returns early.
    iosUsbState.enterWaitingState();

    startProtocol();
  }

  @Override
  public void onItemReceived(BackupItemList data) {
    logger.info("Received restore choice.");
    setState(11);
    iosUsbState.setSourceDevice(data);
  }

  @Override
  public void onManifestReceived(BackupEntryList manifest) {
    logger.info("Received restore item meta.");

    // Set display names on the items that have a type.
    BackupEntryList.Builder manifest1 = BackupEntryList.newBuilder();
    // Entries whose item has no type are dropped, not copied. For example, a typed CONTACTS entry
    // plus an untyped entry becomes one entry named "contacts".
    for (BackupEntry entry : manifest.getEntriesList()) {
      if (entry.getItem().hasType()) {
        BackupEntry.Builder entryBuilder = entry.toBuilder();
        BackupItem.Builder itemBuilder = entryBuilder.getItem().toBuilder();
        String displayName =
            PAGE_NAMES.get(itemBuilder.getType());
        itemBuilder.setName(displayName);
        entryBuilder.setItem(itemBuilder.build());
        manifest1.addEntries(entryBuilder.build());
      }
    }

    // The filtered manifest replaces the received one for the hotspot, the log and the primary
    // plan.
    manifest = manifest1.build();
    iosUsbState.startHotspot(context, manifest);

    // Reads the field directly, so getFinalHoldMillis must have run since the last
    // initializeMetrics; onNoConnection and createHotspot both call it.
    transferHandler.logManifest(manifest);
    iosUsbState.setPrimaryPlan(manifest);

    recordElapsedTime();

    // Attempt to generate the QR code right away.
    executor.execute(new DeferredAction(this, 12));
  }

  @Override
  public void cancelBySource() {
    // The pending QR-code task is cancelled before the base cancellation runs.
    abortTransfer();
    super.cancelBySource();
  }

  /** Cancels the scheduled tasks. */
  public void abortTransfer() {
    scheduler.cancelAll();
  }

  /** Creates the iOS WiFi target protocol and its delegate. */
  public void createHotspot() {
    // Each call replaces the connection and the proxy; it passes the reporter from
    // getFinalHoldMillis, creating one if absent, so later manifest logging uses the same
    // reporter.
    iosWifiTargetProtocol =
        new WifiTransportConnection(
            context,
            executor,
            ioStateHandler,
            /* sessionCallbacks= */ this,
            getFinalHoldMillis(),
            migrationConfig);
    // In IOS mode the delegate forwards item-meta, session, transfer, open, close and cancel
    // calls, and throws for authorization and the iOS password and notification calls.
    protocolProxy = new SmartDeviceDelegate(iosWifiTargetProtocol, Mode.IOS);
  }

  public final Function<AlarmErrorReporter, HotspotManager> hotspotFactory =
      new SessionFunction(this, 16);

  private final ProtocolCreator<TransferHandle> ioStateHandler =
      new WifiD2dTaskFactory(this, 1);

  /**
   * State 0 stores the info in iosUsbState, and a null info is logged but still stored; any other
   * state sets UI state 202 and leaves the info unchanged.
   */
  public void onHotspotCreated(int state, HotspotInfo info) {
    switch (state) {
      case 0:
        if (info == null) {
          logger.error("Hotspot created successfully but no hotspot info!");
        }
        iosUsbState.setHotspotInfo(info);
        break;
      default:
        iosUsbState.setUiState(202);
        break;
    }
  }

  @Override
  public void onReadyForRestore() {
    // Stops the pending QR-code task before the base class handles the ready state.
    abortTransfer();
    super.onReadyForRestore();
  }

  @Override
  public void onNoConnection() {
    logger.info("onConnectionLost");
    super.onNoConnection();
    showNotification(2131886590);
    clearController();
    // The notification and clearing above have already happened, so a hidden restore ends here
    // without reconnecting.
    if (iosUsbState.isRestoreHidden()) {
      return;
    }

    int state = iosUsbState.getTransferPhase();
    // Phases 0, 3, 4, 5 and 11 go on to reconnect, phases 6 to 10 return quietly, and any other
    // phase is logged and returns. Phase 3, which onInitialState sets, reconnects.
    switch (state) {
      case 0:
      case 3:
      case 4:
      case 5:
      case 11:
        break;
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        return;
      default:
        logger.error("Invalid state %d, so not establishing connection", iosUsbState.getTransferPhase());
        return;
    }
    // Creates the reporter if it has not been created since the last metrics reset.
    getFinalHoldMillis().startAttempt();

    // With a timeout of 30000 ms, the task fires 30 s after the loss unless abortTransfer cancels
    // it first.
    if (qrCodeDelayMillis > 0) {
      logger.verbose(
          "Creating timeout to automatically display the screen with QR code to users: %d millis",
          qrCodeDelayMillis);
      scheduler.scheduleDelayed(qrCodeTask, qrCodeDelayMillis);
    }
    // The connection and protocolProxy are in place before onBackupReady is called.
    createHotspot();
    onBackupReady();
  }

  public AlarmErrorReporter getFinalHoldMillis() {
    // The reporter is bound to the current metricsLogger and returned again until
    // initializeMetrics clears the field.
    if (transferHandler == null) {
      transferHandler = new AlarmErrorReporter(context, metricsLogger);
    }
    return transferHandler;
  }
}
