package unnamed;

import android.view.View;

/** View calls through the platform. */
public final class ViewSupport {
    private ViewSupport() {
    }

    public static void stopNestedScroll(View view) {
        view.stopNestedScroll();
    }

    /** Hands the window insets the view gets to the callback. */
    public static void attach(View view, InsetsCallback callback) {
        // Replaces any insets listener the view had; a view keeps only one.
        view.setOnApplyWindowInsetsListener(new WindowInsetsListener(view, callback));
    }
}
