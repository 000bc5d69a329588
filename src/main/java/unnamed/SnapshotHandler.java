package unnamed;

import android.content.Context;
import java.util.Collections;
import java.util.Map;

/** Flag snapshots: the config packages registered for stored snapshots (none here). */
public final class SnapshotHandler {
    public static int mode;

    private SnapshotHandler() {
    }

    public static Map<String, Object> registeredPackages(Context context) {
        // Always empty; the returned map is immutable, so callers cannot add to it.
        return Collections.emptyMap();
    }
}
