package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * The partner's look of the QR code screen, by resource name; a name the partner did not set gives
 * 0, null or false, so the screen keeps its own look.
 */
public final class PartnerConfig {
    private PartnerConfig() {
    }

    private static Object value(Context context, String name) {
        return SetupConfig.get(context).value(name);
    }

    public static int getColor(Context context, String name) {
        Object value = value(context, name);
        // A value of another type also gives 0, as if unset.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static String getString(Context context, String name) {
        Object value = value(context, name);
        return value != null ? value.toString() : null;
    }

    public static int getBorderWidth(Context context) {
        // Read as a number like a colour, so 2.7 gives 2.
        return getColor(context, "qs_qr_border_width");
    }

    public static Boolean getBorderEnabled(Context context) {
        Object value = value(context, "qs_qr_border_enabled");
        // Null, not false, so an unset value can be told apart from a disabled border.
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public static float getBorderRadius(Context context) {
        Object value = value(context, "qs_qr_border_radius");
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    /** A colour of the context's theme, 0 when the theme has none. */
    public static int getThemeColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[] {attr});
        int color = array.getColor(0, 0);
        // Recycled after the read; the array is not used again.
        array.recycle();
        return color;
    }
}
