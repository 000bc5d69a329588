/*
 * Keeps the lock-screen entry activity's progress bar below the system insets by setting the bar's
 * top margin to the reported top inset on every insets change.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.pixelmigrate.cloudrestore.component.KeyRecoveryLockScreenEntryActivity;

public class ActivityLayoutListener implements InsetsCallback {
    public final KeyRecoveryLockScreenEntryActivity activity;

    /**
     * The cast assumes the progress bar's parent is a FrameLayout.
     */
    @Override
    public final void onInsetsChanged(View view, WindowInsetsInfo insets) {
        ((FrameLayout.LayoutParams) this.activity.progressBar.getLayoutParams()).topMargin = insets.topInset();
    }

    public ActivityLayoutListener(KeyRecoveryLockScreenEntryActivity keyRecoveryLockScreenEntryActivity) {
        this.activity = keyRecoveryLockScreenEntryActivity;
    }
}
