package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

/**
 * Makes this device the owner of a Wi-Fi Direct group: a hotspot that the iPhone joins after it
 * scans the QR code with the hotspot's details; and removes the group again.
 */
public final class HotspotManager {
    public static final TaggedLogger logger = new TagLogger("HotspotManager");

    private final Context context;
    /** The metrics of the session that asked for the hotspot. */
    public final AlarmErrorReporter metrics;
    private final WifiP2pManager manager;
    private WifiP2pManager.Channel channel;
    /** Completed with whether the group was removed. */
    public final ResultFuture<Boolean> removalFuture = ResultFuture.create();

    public HotspotManager(Context context, AlarmErrorReporter metrics) {
        this.context = context.getApplicationContext();
        this.metrics = metrics;
        this.manager = (WifiP2pManager) this.context.getSystemService(Context.WIFI_P2P_SERVICE);
    }

    /**
     * Creates the group. The future gets the hotspot's details once the group has formed with this
     * device as its owner, or fails when the group cannot be created.
     */
    public ResultFuture<HotspotInfo> createHotspot() {
        ResultFuture<HotspotInfo> result = ResultFuture.create();
        if (manager == null) {
            new GroupCreateListener(result).onFailure(WifiP2pManager.P2P_UNSUPPORTED);
            return result;
        }
        channel = manager.initialize(context, Looper.getMainLooper(), null);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                WifiP2pGroup group = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP);
                WifiP2pInfo info = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
                if (result.isDone()) {
                    context.unregisterReceiver(this);
                    return;
                }
                if (group == null || info == null || !info.groupFormed || !group.isGroupOwner()
                        || info.groupOwnerAddress == null) {
                    return;
                }
                context.unregisterReceiver(this);
                result.set(new HotspotInfo(group.getNetworkName(), group.getPassphrase(),
                        info.groupOwnerAddress.getHostAddress(), group.getFrequency(),
                        stationFrequencyMhz()));
            }
        }, new IntentFilter(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
        manager.createGroup(channel, new GroupCreateListener(result));
        return result;
    }

    /** The frequency of the network this device is connected to, 0 when none. */
    private int stationFrequencyMhz() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? 0 : Math.max(0, wifi.getConnectionInfo().getFrequency());
    }

    /** Removes the group; removalFuture tells whether that worked. */
    public void removeHotspot() {
        if (manager == null || channel == null) {
            removalFuture.complete(false);
            return;
        }
        manager.removeGroup(channel, new HotspotRemovalListener(this));
    }
}
