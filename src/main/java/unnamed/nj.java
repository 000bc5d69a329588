package unnamed;

import android.content.Context;

/** Colour lookups. */
public final class nj {
    private nj() {
    }

    /** A colour resource in the context's theme. */
    public static int a(Context context, int colorRes) {
        // Resolved against the context's theme; a missing resource throws.
        return context.getColor(colorRes);
    }
}
