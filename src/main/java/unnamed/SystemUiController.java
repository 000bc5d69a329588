package unnamed;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * Shows or hides the system bars of a window: mode 1 hides the status bar, 2 the navigation bar, 3
 * both (they come back for a while on a swipe). {@link #applyAction} applies the mode.
 */
final class SystemUiController {
    Window window;
    int mode;
    final Runnable applyAction = this::apply;

    private void apply() {
        WindowInsetsController controller = window.getInsetsController();
        // This may be null, for example before the decor view exists; nothing is hidden then.
        if (controller == null) {
            return;
        }
        // For example, mode 3 gives statusBars() | navigationBars(), and mode 0 hides nothing.
        int types = ((mode & 1) != 0 ? WindowInsets.Type.statusBars() : 0)
                | ((mode & 2) != 0 ? WindowInsets.Type.navigationBars() : 0);
        // The behaviour is set before hide, so a swipe brings the bars back only for a while.
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(types);
    }
}
