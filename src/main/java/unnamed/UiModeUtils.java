package unnamed;

import android.content.Context;

/** Questions about the current UI mode. */
final class UiModeUtils {
    private UiModeUtils() {
    }

    static boolean isDarkTheme(Context context) {
        // Defers entirely to the setup config's dark-theme answer.
        return SetupConfig.isDarkTheme(context);
    }
}
