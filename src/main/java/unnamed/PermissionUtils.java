package unnamed;

import android.content.Context;

/** Permission checks of the app that is calling in. */
public final class PermissionUtils {
    private PermissionUtils() {}

    /** 0 (granted) when the caller, or this app when not in a call, holds the permission. */
    public static int checkPermission(Context context, String permission) {
        // Unlike PermissionHelper, this checks the binder caller while a call is coming in.
        return context.checkCallingOrSelfPermission(permission);
    }
}
