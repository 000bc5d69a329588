/*
 * Completes the future from HotspotManager.createHotspot once a Wi-Fi Direct connection-change
 * broadcast shows a formed group with this device as owner. The future gets the network name,
 * passphrase, owner address, group frequency and the station frequency. Broadcasts before then are
 * ignored. The receiver unregisters itself, and clears the manager's field if it is still the
 * manager's receiver, either on success or on any broadcast that arrives after the future is done.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Waits for the hotspot's Wi-Fi Direct group to form with this device as its owner, then hands the
 * group's details to the future and unregisters itself.
 */
public final class HotspotReceiver extends BroadcastReceiver {
    private final HotspotManager hotspot;
    private final ResultFuture<HotspotInfo> result;

    HotspotReceiver(HotspotManager hotspot, ResultFuture<HotspotInfo> result) {
        this.hotspot = hotspot;
        this.result = result;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        WifiP2pGroup group = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP);
        WifiP2pInfo info = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
        // Once the future is done by any path, later broadcasts only unregister and change
        // nothing.
        if (result.isDone()) {
            unregister();
            return;
        }
        if (group == null || info == null || !info.groupFormed || !group.isGroupOwner()
                || info.groupOwnerAddress == null) {
            return;
        }
        unregister();
        result.set(new HotspotInfo(group.getNetworkName(), group.getPassphrase(),
                info.groupOwnerAddress.getHostAddress(), group.getFrequency(),
                hotspot.stationFrequencyMhz()));
    }

    private void unregister() {
        // The check makes a second call do nothing, because the field is null after the first
        // unregister.
        if (hotspot.receiver == this) {
            hotspot.context.unregisterReceiver(this);
            hotspot.receiver = null;
        }
    }
}
