/*
 * Opens the learn-more dialog on the restore choice fragment's host when a broadcast carries the
 * disclaimer learn-more id in its extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class DisclaimerLearnMoreReceiver extends BroadcastReceiver {
    final RestoreChoiceFragment host;

    public DisclaimerLearnMoreReceiver(RestoreChoiceFragment restoreChoiceFragment) {
        this.host = restoreChoiceFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && "restore_choice_data_disclaimer_learn_more".equals(extras.getString("id"))) {
            // The dialog gets variant 1 for an iOS transfer and 2 otherwise. Broadcasts with no
            // extras or another id are ignored.
            int i = 2;
            if (this.host.isIosTransfer) {
                i = 1;
            }
            LearnMoreDialogFragment.newInstance(i).show(this.host.host);
        }
    }
}
