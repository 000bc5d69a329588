/*
 * Dialog click listener whose behaviour is picked by a fixed code and shared through seven
 * singleton instances, one for each code from 0 to 6. No branch of onClick acts on the dialog:
 * codes 0, 1 and 3 only read a static field, and every other code returns at once.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.pixelmigrate.cloudrestore.component.KeyRecoveryLockScreenEntryActivity;

public final class ClickActionHandler implements DialogInterface.OnClickListener {
    private final int code;
    public static final ClickActionHandler CLICK_ACTION_6 = new ClickActionHandler(6);
    public static final ClickActionHandler CLICK_ACTION_5 = new ClickActionHandler(5);
    public static final ClickActionHandler CLICK_ACTION_4 = new ClickActionHandler(4);
    public static final ClickActionHandler CLICK_ACTION_3 = new ClickActionHandler(3);
    public static final ClickActionHandler CLICK_ACTION_2 = new ClickActionHandler(2);
    public static final ClickActionHandler CLICK_ACTION_1 = new ClickActionHandler(1);
    public static final ClickActionHandler CLICK_ACTION_0 = new ClickActionHandler(0);
    /**
     * The constructor is private, so the seven constants are the only instances.
     */
    private ClickActionHandler(int code) {
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.code;
        switch (action) {
            case 0: {
                // Reading another class's static field can trigger that class's initialization on
                // first use.
                AppLogger logger = KeyRecoveryLockScreenEntryActivity.logger;
                return;
            }
            case 1: {
                AppLogger logger = KeyRecoveryLockScreenEntryActivity.logger;
                return;
            }
            case 2:
                return;
            case 3:
                int defaultType = LearnMoreDialogFragment.DEFAULT_TYPE;
                return;
            default:
                return;
        }
    }
}
