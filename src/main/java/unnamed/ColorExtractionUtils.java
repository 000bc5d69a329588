package unnamed;

import android.content.Context;
import android.os.Build;

/** Whether screens may take their colours from the wallpaper. */
public final class ColorExtractionUtils {
    private ColorExtractionUtils() {
    }

    /** Wallpaper colours are there from Android 12 on. */
    public static boolean isEnabled(Context context) {
        // Only the SDK level decides; the context is not read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
