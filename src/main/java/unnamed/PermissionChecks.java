/*
 * Forwards a permission check to Context.checkSelfPermission, which answers for the calling app
 * itself.
 */
package unnamed;

import android.content.Context;

/** Permission checks. */
public final class PermissionChecks {
    private PermissionChecks() {
    }

    /** Whether the app holds the permission: 0 granted, -1 denied. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
