package unnamed;

import android.graphics.Typeface;

/** Hears a typeface once it is loaded. */
public interface TypefaceCallback {
    /**
     * Receives the typeface once its load finishes.
     */
    void onTypefaceLoaded(Typeface typeface);
}
