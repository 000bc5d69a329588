/*
 * Receives the result of a Wi-Fi P2P group-creation request and reports failures into a
 * ResultFuture of HotspotInfo. On success it only logs and leaves the future untouched. On failure
 * it turns the platform reason code into a readable name and a separate numeric error code. The
 * future then fails with a HotspotException that carries both.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pManager;

import java.util.Locale;

final class GroupCreateListener implements WifiP2pManager.ActionListener {
    private final ResultFuture<HotspotInfo> completer;

    public GroupCreateListener(ResultFuture<HotspotInfo> completer) {
        this.completer = completer;
    }

    @Override
    public final void onSuccess() {
        HotspotManager.logger.debug("Hotspot created successfully");
    }

    @Override
    public final void onFailure(int reasonCode) {
        ResultFuture<HotspotInfo> completer = this.completer;

        String reason;
        // Maps the WifiP2pManager reason constants to names for the message; any other code is
        // reported as UNKNOWN.
        switch (reasonCode) {
            case WifiP2pManager.BUSY:
                reason = "BUSY";
                break;
            case WifiP2pManager.ERROR:
                reason = "INTERNAL_ERROR";
                break;
            case WifiP2pManager.P2P_UNSUPPORTED:
                reason = "P2P_UNSUPPORTED";
                break;

            default:
                reason = "UNKNOWN";
        }

        int errorCode;
        final String message = String.format(Locale.ENGLISH, "Failed to create group, reason = [%d]%s", reasonCode,
                reason);

        // Sets the error code given to HotspotException: BUSY gives 4, ERROR gives 3,
        // P2P_UNSUPPORTED gives 2 and anything else gives 1. For example, BUSY (platform value 2)
        // yields the message "Failed to create group, reason = [2]BUSY" with error code 4.
        switch (reasonCode) {
            case WifiP2pManager.BUSY:
                errorCode = 4;
                break;
            case WifiP2pManager.ERROR:
                errorCode = 3;
                break;
            case WifiP2pManager.P2P_UNSUPPORTED:
                errorCode = 2;
                break;
            default:
                errorCode = 1;
                break;
        }

        completer.setException(new HotspotException(message, errorCode));
    }
}
