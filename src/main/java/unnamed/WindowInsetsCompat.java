package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** A window's insets, read through the implementation for this platform version. */
public final class WindowInsetsCompat extends WindowInsetsInfo {
    final WindowInsetsCompatImpl impl;

    /**
     * Every wrapper reads its insets through the API 28 implementation, whatever version the
     * device runs.
     */
    private WindowInsetsCompat(WindowInsets insets) {
        this.impl = new WindowInsetsCompatImplApi28(this, insets);
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    /** The insets as the view sees them; the view does not change them here. */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return impl.platformInsets;
    }

    public boolean isConsumed() {
        return impl.isConsumed();
    }

    @Override
    public int topInset() {
        // Only the system bars count here; display cutout and keyboard insets are not included.
        return impl.platformInsets.getInsets(WindowInsets.Type.systemBars()).top;
    }

    @Override
    public boolean equals(Object other) {
        // Two wrappers are equal when their platform insets are equal. hashCode uses the same
        // platform insets, so the two stay consistent.
        return other instanceof WindowInsetsCompat
                && impl.platformInsets.equals(((WindowInsetsCompat) other).impl.platformInsets);
    }

    @Override
    public int hashCode() {
        return impl.platformInsets.hashCode();
    }
}
