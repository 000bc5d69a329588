/*
 * Session state for a Wi-Fi device-to-device migration, adding a source device and hotspot details
 * to MigrationSession. Most accessors and setters are synchronized on the instance, so flow-thread
 * writes and UI reads do not interleave. getUiState maps UI codes 201 to 204 to Wi-Fi states and
 * leaves every other code to the parent. Most setters call notifyListener, or go through
 * setUiState, so that observers see each change.
 */
package unnamed;

import android.content.Context;

import java.util.Optional;

/**
 * Migration state for the Wi-Fi D2D migration flow.
 */
public final class WifiD2dController extends MigrationSession {

    public static final HelperFactory KEY = ControllerFactory.ANDROID_CONTROLLER;

    private BackupItemList sourceDevice;

    private HotspotInfo hotspotInfo;

    public WifiD2dController(Context context) {
        super(context);
        // Starts at UI state 1, which getUiState hands to the parent mapping.
        uiState = 1;
    }

    @Override
    protected final int computeActiveState() {
        return 2;
    }

    public final synchronized Optional<HotspotInfo> getHotspotInfo() {
        return Optional.ofNullable(this.hotspotInfo);
    }

    @Override
    protected final synchronized void onFlowChanged() {
        this.initialized = true;
    }

    @Override
    public final synchronized boolean shouldShowWarning(Context context) {
        // The warning is suppressed whenever the state flag is set, whatever the parent would
        // decide.
        return !isStateFlagSet() && super.shouldShowWarning(context);
    }

    @Override
    public final SetupChoice createTransferStats() {
        return SetupChoice.WIFI_MIGRATION_DEFAULT;
    }

    @Override
    public final synchronized UiState getUiState() {
        switch (this.uiState) {
            case 201:
                return WifiD2dUiState.UI_CONNECTING;
            case 202:
                return WifiD2dUiState.UI_WIFI_D2D_UNSUPPORTED;
            case 203:
                return WifiD2dUiState.UI_WIFI_HOTSPOT_READY;
            case 204:
                return WifiD2dUiState.UI_WIFI_HOTSPOT_INSTRUCTIONS;
            default:
                return super.getUiState();
        }
    }

    public final synchronized BackupItemList getSourceDevice() {
        return this.sourceDevice;
    }

    public final synchronized void requestHotspot() {
        // The hotspot is only requested when the state flag is set; otherwise nothing changes and
        // no listener is notified.
        if (!this.instance.isStateFlagSet()) {
            return;
        }
        this.stateMachine.state = 6;
        notifyListener();
    }

    final synchronized void setSourceDevice(BackupItemList sourceDevice) {
        this.sourceDevice = sourceDevice;
        // Recording the source device also moves the transfer phase to 11, which
        // WifiD2dFlow.onNoConnection treats as a phase it reconnects from.
        this.transferPhase = 11;
        notifyListener();
    }

    final synchronized void startHotspot(Context context, BackupEntryList transferEntries) {
        setUiState(4);
        setItemSelections(BackupChoices.getAvailableChoices(context, transferEntries, getDisplayName()));
        // With the hotspot up, the iPhone asked again over its group: the activity sends the
        // selections, and the copy begins.
        if (hotspotInfo != null) {
            mustRecover = true;
            notifyListener();
        }
    }

    public final synchronized void setHotspotInfo(HotspotInfo hotspotInfo) {
        HotspotInfo hotspotInfo2 = hotspotInfo;
        // Null switches to UI state 202 but keeps any stored hotspot; info equal to the stored one
        // changes nothing, so repeated reports cause no extra UI update. Only new info is stored
        // and moves the UI to 203.
        if (hotspotInfo == null) {
            setUiState(202);
        } else if (!hotspotInfo.equals(this.hotspotInfo)) {
            this.hotspotInfo = hotspotInfo2;
            setUiState(203);
        }
    }
}
