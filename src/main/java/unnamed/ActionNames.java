package unnamed;

import android.content.Context;

/** Intent actions of this app's flows that other screens start. */
public final class ActionNames {
    private ActionNames() {
    }

    /** The action of the screen that lets the user choose what to restore. */
    public static String getLauncherAction(Context context) {
        // The context is unused; every call returns the same action.
        return "com.google.android.apps.pixelmigrate.ACTION_RESTORE_CHOICE";
    }
}
