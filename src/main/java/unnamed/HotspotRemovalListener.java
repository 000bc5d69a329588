/*
 * Reports the outcome of a Wi-Fi P2P group removal by completing the owning HotspotManager's
 * removalFuture. It completes with true on success and false on failure, logging each case. A
 * failure never completes the future exceptionally.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pManager;

public final class HotspotRemovalListener implements WifiP2pManager.ActionListener {
    final HotspotManager owner;

    public HotspotRemovalListener(HotspotManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onFailure(int reasonCode) {
        HotspotManager.logger.error("Failed to remove group! Reason: %d", reasonCode);
        this.owner.removalFuture.complete(false);
    }

    @Override
    public final void onSuccess() {
        HotspotManager.logger.verbose("Hotspot removed.");
        this.owner.removalFuture.complete(true);
    }
}
