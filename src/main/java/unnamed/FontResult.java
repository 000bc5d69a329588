package unnamed;

import android.graphics.Typeface;

/**
 * The outcome of a downloadable font request: the typeface, or a code (-1 no such provider,
 * -2 wrong certificate, -3 failed, 1 no such font).
 */
public final class FontResult {
    public final Typeface typeface;
    public final int result;

    /** A failed request with the given code. */
    public FontResult(int result, byte[] unused) {
        this.typeface = null;
        this.result = result;
    }

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        // A result of 0 means success.
        this.result = 0;
    }
}
