/*
 * Completes a Void future when a Wi-Fi state broadcast reports the expected state. The future is
 * never failed here.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WifiStateReceiver extends BroadcastReceiver {
    private final ResultFuture<Void> completer;
    private final int expectedState;

    public WifiStateReceiver(ResultFuture<Void> completer, int expectedState) {
        this.completer = completer;
        this.expectedState = expectedState;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The sticky broadcast replayed at registration is ignored, so only a state change after
        // registration can complete the future.
        if (this.isInitialStickyBroadcast()) {
            return;
        }
        // A missing wifi_state extra reads as 4, WifiManager.WIFI_STATE_UNKNOWN, which matches
        // only when expectedState is 4.
        if (intent.getIntExtra("wifi_state", 4) == this.expectedState) {
            this.completer.set(null);
        }
    }
}
