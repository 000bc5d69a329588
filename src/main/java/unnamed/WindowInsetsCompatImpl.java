/*
 * Holds the compat wrapper beside its platform insets; both consume methods hand back that same
 * wrapper unchanged, stable insets read as Insets.NONE, and isConsumed reports false whatever the
 * platform insets hold.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Reads and consumes a window's insets through the platform's insets. */
class WindowInsetsCompatImpl {
    final WindowInsetsCompat compat;
    final WindowInsets platformInsets;

    WindowInsetsCompatImpl(WindowInsetsCompat compat, WindowInsets platformInsets) {
        this.compat = compat;
        this.platformInsets = platformInsets;
    }

    public WindowInsetsCompat consumeStableInsets() {
        return compat;
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return compat;
    }

    public Insets getStableInsets() {
        return Insets.NONE;
    }

    public boolean isConsumed() {
        return false;
    }

    public void setStableInsets(Insets insets) {
    }
}
