/*
 * Adapts a platform WindowInsets to the compat impl contract. Consume calls wrap the platform's
 * result in a new WindowInsetsCompat, and stable insets are built lazily from the four platform
 * values and then cached.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

class WindowInsetsCompatImplApi28 extends WindowInsetsCompatImpl {
    /**
     * Null means not yet computed, so setStableInsets(null) makes the next getStableInsets call
     * rebuild from platformInsets.
     */
    private Insets stableInsets = null;

    public WindowInsetsCompatImplApi28(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override // unnamed.WindowInsetsCompatImpl
    public final WindowInsetsCompat consumeStableInsets() {
        // Leaves this object untouched and gives the caller a fresh compat wrapper, so the
        // stableInsets cached here stays tied to the unconsumed insets.
        return WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets.consumeStableInsets());
    }

    @Override // unnamed.WindowInsetsCompatImpl
    public final WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets.consumeSystemWindowInsets());
    }

    @Override // unnamed.WindowInsetsCompatImpl
    public final Insets getStableInsets() {
        if (this.stableInsets == null) {
            // Insets.of takes left, top, right and bottom, matching the order of the getters here.
            this.stableInsets = Insets.of(this.platformInsets.getStableInsetLeft(), this.platformInsets.getStableInsetTop(), this.platformInsets.getStableInsetRight(), this.platformInsets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override // unnamed.WindowInsetsCompatImpl
    public final boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override // unnamed.WindowInsetsCompatImpl
    public void setStableInsets(Insets insets) {
        this.stableInsets = insets;
    }
}
