/*
 * Reads colours through the context, so that context's theme decides themed colour values.
 */
package unnamed;

import android.content.Context;

/** Colour lookups. */
public final class ColorLookups {
    private ColorLookups() {
    }

    /** A colour resource in the context's theme. */
    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
