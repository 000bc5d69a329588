package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Insets handling for platforms before Android 11, which dispatch insets to each view themselves. */
final class LegacyInsets {
    private LegacyInsets() {
    }

    /** Lets the view take the insets the old way, so its own fitting still happens. */
    static void applyLegacyInsets(WindowInsets insets, View view) {
        // Only this view handles the insets; nothing is dispatched to its children here.
        view.onApplyWindowInsets(insets);
    }
}
