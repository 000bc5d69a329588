package unnamed;

import android.content.Context;

/** Permission checks. */
public final class ob {
    private ob() {
    }

    /** Whether the app holds the permission: 0 granted, -1 denied. */
    public static int c(Context context, String permission) {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1.
        return context.checkSelfPermission(permission);
    }
}
