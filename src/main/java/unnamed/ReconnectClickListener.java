/*
 * Turns clicks on WifiD2dReconnectingFragment buttons into calls on the activity's
 * ReconnectingListener, chosen by actionType.
 */
package unnamed;

import android.view.View;

public final class ReconnectClickListener implements View.OnClickListener {
    public final WifiD2dReconnectingFragment host;
    private final int actionType;

    public ReconnectClickListener(WifiD2dReconnectingFragment host, int actionType) {
        this.actionType = actionType;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // actionType 1 calls onContinue3. Action 0 and every other value, including the 2 that
        // WifiD2dReconnectingFragment passes, call onCancel.
        switch (this.actionType) {
            case 0:
                this.host.getHost().onCancel();
                break;
            case 1:
                this.host.getHost().onContinue3();
                break;
            default:
                this.host.getHost().onCancel();
                break;
        }
    }
}
