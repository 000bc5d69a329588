package unnamed;

import com.google.android.apps.pixelmigrate.cloudrestore.component.KeyRecoveryLockScreenEntryActivity;

/** The key recovery screen's insets listener ({@link ActivityLayoutListener}) under its other name. */
public final class MainViewDelegate extends ActivityLayoutListener {
    /**
     * Takes only the key recovery activity, not any activity.
     */
    public MainViewDelegate(KeyRecoveryLockScreenEntryActivity activity) {
        super(activity);
    }
}
