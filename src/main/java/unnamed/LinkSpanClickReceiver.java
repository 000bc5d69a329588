/*
 * Handles the setup wizard's link-span click broadcasts while AppPickerFragment2 is resumed. For
 * the link id "apps_permissions_learn_more" it opens a learn-more dialog showing the fragment's
 * iosDescription. Intents without extras, or with any other id, are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A broadcast receiver to open the iOS description learn more dialog from the span link.
 */
final class LinkSpanClickReceiver extends BroadcastReceiver {
    final AppPickerFragment2 fragment;

    public LinkSpanClickReceiver(AppPickerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String linkId = extras.getString("id");
            if ("apps_permissions_learn_more".equals(linkId)) {
                // iosDescription may be null when no description argument was given.
                LearnMoreDialogFragment.newInstanceWithText(3, this.fragment.iosDescription)
                        .show(this.fragment.getFragmentManager());
            }
        }
    }
}
