/*
 * Fetches a font family from a font provider synchronously and turns the platform's outcome into a
 * FontResult. The result holds either the built typeface or a code for the first failure met.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.provider.FontsContract;

import java.util.ArrayList;
import java.util.HashMap;

/** Fetches downloadable fonts from the device's font provider. */
public final class FontProvider {
    /** Guards {@link #pendingCallbacks}. */
    public static final Object lock = new Object();
    /** The callbacks waiting for a font, by request key. */
    public static final HashMap<String, ArrayList<Callback<FontResult>>> pendingCallbacks = new HashMap<>();

    private FontProvider() {
    }

    /** Asks the provider for the font and builds its typeface; {@code key} names the request. */
    public static FontResult loadFont(String key, Context context, FontRequest request, int timeoutMillis) {
        try {
            // Passing no cancellation signal makes this a blocking call that cannot be cancelled.
            // An unknown provider package throws NameNotFoundException, which becomes -1 below.
            FontsContract.FontFamilyResult family = FontsContract.fetchFonts(context, null, request.toPlatform());
            if (family.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
                return new FontResult(family.getStatusCode() == FontsContract.FontFamilyResult.STATUS_WRONG_CERTIFICATES ? -2 : -3, null);
            }
            FontsContract.FontInfo[] fonts = family.getFonts();
            if (fonts == null || fonts.length == 0) {
                return new FontResult(1, null);
            }
            for (FontsContract.FontInfo font : fonts) {
                if (font.getResultCode() != FontsContract.Columns.RESULT_CODE_OK) {
                    // Negative per-font codes become -3 and positive ones pass through, so a
                    // font-not-found code of 1 stays 1.
                    return new FontResult(font.getResultCode() < 0 ? -3 : font.getResultCode(), null);
                }
            }
            // Even when every font reports OK, a null typeface still counts as a failure with code
            // -3.
            Typeface typeface = FontsContract.buildTypeface(context, null, fonts);
            return typeface != null ? new FontResult(typeface) : new FontResult(-3, null);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1, null);
        }
    }
}
