package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Makes this device the owner of a Wi-Fi Direct group: a hotspot that the iPhone joins after it
 * scans the QR code with the hotspot's details; and removes the group again.
 */
public final class HotspotManager {
    public static final TaggedLogger logger = new TagLogger("HotspotManager");

    public final Context context;
    /** The metrics of the session that asked for the hotspot. */
    public final AlarmErrorReporter metrics;
    public final WifiP2pManager wifiP2pManager;
    /** The Wi-Fi Direct channel the group was made on. */
    public WifiP2pManager.Channel group;
    /** Waits for the formed group, until the hotspot is torn down. */
    public HotspotReceiver receiver;
    /** Whether a hotspot has been asked for and not torn down. */
    public final AtomicBoolean running = new AtomicBoolean();
    /** Completed with whether the group was removed. */
    public final ResultFuture<Boolean> removalFuture = ResultFuture.create();

    public HotspotManager(Context context, AlarmErrorReporter metrics) {
        // The application context is kept, so the receiver and system services are not tied to the
        // caller's screen.
        this.context = context.getApplicationContext();
        this.metrics = metrics;
        this.wifiP2pManager = (WifiP2pManager) this.context.getSystemService(Context.WIFI_P2P_SERVICE);
    }

    /**
     * Creates the group. The future gets the hotspot's details once the group has formed with this
     * device as its owner, or fails when the group cannot be created.
     */
    public ResultFuture<HotspotInfo> createHotspot() {
        ResultFuture<HotspotInfo> result = ResultFuture.create();
        // A device without Wi-Fi Direct has no manager; the future is then failed with
        // P2P_UNSUPPORTED through the same listener a refused createGroup uses, and no channel or
        // receiver is made.
        if (wifiP2pManager == null) {
            new GroupCreateListener(result).onFailure(WifiP2pManager.P2P_UNSUPPORTED);
            return result;
        }
        // Callbacks for this channel arrive on the main looper.
        group = wifiP2pManager.initialize(context, Looper.getMainLooper(), null);
        running.set(true);
        // The receiver is registered before createGroup, so the connection broadcast for the new
        // group cannot arrive unheard.
        receiver = new HotspotReceiver(this, result);
        context.registerReceiver(receiver, new IntentFilter(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
        wifiP2pManager.createGroup(group, new GroupCreateListener(result));
        return result;
    }

    /** The frequency of the network this device is connected to, 0 when none. */
    int stationFrequencyMhz() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Any negative frequency reads as 0, the value for no connection.
        return wifi == null ? 0 : Math.max(0, wifi.getConnectionInfo().getFrequency());
    }

    /** Closes the Wi-Fi Direct channel once the group is removed. */
    public void stop() {
        // Calling it again, or before a hotspot was made, does nothing, since the channel is
        // cleared after closing.
        if (group != null) {
            group.close();
            group = null;
        }
    }
}
