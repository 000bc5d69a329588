package unnamed;

import android.os.Build;

/**
 * Facts about the platform the app runs on.
 */
public final class Platform {
    /** SystemClock.elapsedRealtimeNanos() exists from API level 17 on. */
    public static final boolean hasElapsedRealtimeNanos = Build.VERSION.SDK_INT >= 17;

    /**
     * There are no instances. The constant above is fixed when the class loads.
     */
    private Platform() {
    }
}
