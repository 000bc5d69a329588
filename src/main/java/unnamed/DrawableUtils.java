package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Drawable lookups in the context's theme. */
final class DrawableUtils {
    private DrawableUtils() {
    }

    static Drawable getDrawable(Context context, int drawableRes) {
        // Context.getDrawable resolves themed attributes with the context's theme.
        return context.getDrawable(drawableRes);
    }
}
