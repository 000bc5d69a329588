package unnamed;

import android.os.Build;

/** The platform this app runs on. */
public final class PlatformInfo {
    /** The Android API level. */
    public static final int level = Build.VERSION.SDK_INT;

    /**
     * There are no instances. The level is read once, when the class loads.
     */
    private PlatformInfo() {}
}
