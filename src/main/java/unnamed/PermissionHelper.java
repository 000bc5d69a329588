package unnamed;

import android.content.Context;
import android.os.Process;

/** Permission checks for the calling process. */
public final class PermissionHelper {
    private PermissionHelper() {}

    /** {@link android.content.pm.PackageManager#PERMISSION_GRANTED} (0) when this process holds it. */
    public static int checkPermission(Context context, String permission) {
        // Checks this process's own pid and uid, never a binder caller's, unlike PermissionUtils.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
