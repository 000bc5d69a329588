package unnamed;

import android.content.Context;

/** Colour lookups in the context's theme. */
final class ColorResources {
    private ColorResources() {
    }

    static int getColor(Context context, int colorRes) {
        // Context.getColor resolves against the context's theme and needs API level 23.
        return context.getColor(colorRes);
    }
}
