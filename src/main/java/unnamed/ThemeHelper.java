package unnamed;

import android.content.Context;

/** Questions about the current theme. */
final class ThemeHelper {
    private ThemeHelper() {
    }

    static boolean isDarkTheme(Context context) {
        // The answer comes from SetupConfig alone.
        return SetupConfig.isDarkTheme(context);
    }
}
