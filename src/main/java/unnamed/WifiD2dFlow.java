/*
 * Drives a Wi-Fi device-to-device migration on top of FinalHoldController. It creates a
 * WifiD2dController as session state, builds a WifiTargetProtocol and its delegate in
 * createProtocol, and starts authentication on that protocol when startProtocol runs. Smart-device
 * and iOS callbacks throw UnsupportedOperationException, as this flow has no such steps. On
 * connection loss it shows a notification, drops the protocol and, depending on the transfer
 * phase, builds a new protocol and resumes. A successful handshake is refused when the source
 * model is on the unsupported list.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Migration controller for a device-to-device migration over Wi-Fi.
 */
public final class WifiD2dFlow extends FinalHoldController {
    public final SourceDevice sourceDevice;
    private WifiTargetProtocol wifiTargetProtocol;
    public WifiD2dController controller;

    public WifiD2dFlow(Context context, ThreadPoolExecutor executor, MigrationEnvironment transport,
            AccountStore protocolProxy, SourceDevice sourceDevice, MigrationConfig lookup) {
        super(context, executor, transport, protocolProxy,
                new BlockstoreApiHelper(BlockstoreClients.create(context), ApiOptions.DEFAULT_OPTIONS), lookup,
                ApiOptions.DEFAULT_OPTIONS, new ClientHolder(new AndroidContextProvider(context)),
                new SelectionCounts(context));
        this.sourceDevice = sourceDevice;
    }

    @Override
    protected final void onSmartDeviceReady() {
        throw new UnsupportedOperationException("startSmartDevice should not be called for WiFi D2D.");
    }

    @Override
    protected final void startProtocol() {
        // Null until createProtocol runs and again after clearController, so starting without a
        // protocol is logged and skipped.
        WifiTargetProtocol protocol = this.wifiTargetProtocol;
        if (protocol == null) {
            logger.error("wifiTargetProtocol is null on #proceedAfterHandshakeSuccess. Should not happen!");
            return;
        }
        // Authentication begins by sending the POST_SMARTSETUP_AUTH_INIT step with an action built
        // on the protocol's source device.
        protocol.logger.info("startAuthentication");
        protocol.sendStep(ProtocolStep.POST_SMARTSETUP_AUTH_INIT, new SourceDeviceAction(protocol.sourceDevice, 0));
    }

    @Override
    public final void onMigrationReady() {
        throw new UnsupportedOperationException("skipSmartDeviceOnUserRequest should not be called for WiFi D2D.");
    }

    @Override
    protected final void onMigrationPaused() {
        DeviceUtils.updateStatus(this.appContext, 5);
    }

    @Override
    protected final void prepareAccountState() {
        DeviceUtils.updateStatus(this.appContext, 4);
    }

    @Override
    public final void clearController() {
        super.clearController();
        // After the parent's cleanup the protocol is dropped, so startProtocol logs and returns
        // until createProtocol runs again.
        this.wifiTargetProtocol = null;
    }

    @Override
    protected final MigrationSession createState() {
        // The typed controller is kept for onInitialState, onNoConnection and onHandshakeSuccess,
        // which all need createState to have run first.
        this.controller = (WifiD2dController) createMigrateState(WifiD2dController.KEY, this.appContext);
        return this.controller;
    }

    @Override
    protected final void onInitialState() {
        // Phase 3 is one of the phases onNoConnection reconnects from.
        this.controller.setTransferPhase(3);
    }

    @Override
    public final void onProgressUpdate(int prevStep, long nextStep) {
    }

    @Override
    public final void onSmartDeviceComplete(boolean useAccountForRestore) {
        throw new UnsupportedOperationException("onSmartDeviceComplete should not be called for WiFi D2D.");
    }

    public final void onBackPressedInSmartDevice() {
        throw new UnsupportedOperationException("onBackPressedInSmartDevice should not be called for WiFi D2D.");
    }

    public final void onSmartDeviceCanceledOnSource() {
        throw new UnsupportedOperationException("onSmartDeviceCanceledOnSource should not be called for WiFi D2D.");
    }

    /**
     * Builds a new protocol each time it is called, with a variant 0 WifiD2dTaskFactory that reads
     * this flow's context, source device, executor and dataSender. protocolProxy is replaced in
     * the same call, so it always wraps the current protocol.
     */
    public final void createProtocol() {
        Context context = this.appContext;
        ThreadPoolExecutor executor = this.executor;
        WifiD2dTaskFactory taskFactory = new WifiD2dTaskFactory(this, 0);
        SourceDevice source = this.sourceDevice;
        WirelessTransferLogger smartDeviceTransport = this.dataSender;
        MigrationConfig configRepository = this.config;
        this.wifiTargetProtocol = new WifiTargetProtocol(context, executor, taskFactory, this, source, smartDeviceTransport, configRepository);
        this.protocolProxy = new SmartDeviceDelegate(this.wifiTargetProtocol, 1);
    }

    @Override
    public final void onConnectionChanged(boolean useExistingAccount) {
        throw new UnsupportedOperationException("iosDecryptionPasswordEntered should not be called for WiFi D2D.");
    }

    @Override
    public final void onTransferCanceled() {
        throw new UnsupportedOperationException("iosDeviceManagementRemoved should not be called for WiFi D2D.");
    }

    @Override
    public final void onRestoreFinished() {
        throw new UnsupportedOperationException("iosDeviceManagementRemovalSkipped should not be called for WiFi D2D.");
    }

    public final void onWifiD2dUnsupportedDetected() {
        this.logger.info("onWifiD2dUnsupportedDetected");
        // Code 202 is the code WifiD2dController.getUiState maps to UI_WIFI_D2D_UNSUPPORTED.
        this.controller.setUiState(202);
    }

    @Override
    public final void onNoConnection() {
        super.onNoConnection();
        showNotification(2131886590);
        clearController();
        // Read after clearController, so this relies on clearController leaving the controller's transfer
        // phase unchanged.
        switch (this.controller.getTransferPhase()) {
            // Phases 0, 2 to 5 and 11 reconnect, phases 6 to 10 return silently, and any other
            // phase falls through to the error log; for example, phase 11 set by setSourceDevice
            // reconnects.
            case 2:
            case 3:
            case 4:
            case 5:
            case 11:
            case 0:
                // The new protocol must exist before onBackupReady resumes the flow.
                createProtocol();
                this.onBackupReady();
                return;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return;
        }
        this.logger.error("Invalid state %d, so not establishing connection", this.controller.getTransferPhase());
    }

    @Override
    public final void onHandshakeSuccess(int step) {
        // Must run on this flow's executor.
        ThreadChecks.checkOnExecutor(this.executor);
        // If any entry of the unsupported-models list matches the source's display name, the stop
        // reason is recorded and the UI switches to unsupported. In that case
        // super.onHandshakeSuccess is never called.
        if (SourceDeviceFlagsProvider.instance.get().unsupportedModels().values.stream().anyMatch(
                new RestorePredicate(this.controller.getDisplayName(), 17))) {
            this.logger.error("The source device model (%s) is not supported.",
                    this.controller.getDisplayName());
            this.metricsLogger.setStopReason(8);
            onWifiD2dUnsupportedDetected();
            return;
        }
        super.onHandshakeSuccess(step);
    }
}
