package unnamed;

import android.text.BidiFormatter;

/** Makes names safe to show inside text of either direction. */
public final class DateFormatter {
    private DateFormatter() {}

    public static CharSequence format(CharSequence name) {
        // Null stays null. Direction comes from the default locale's BidiFormatter.
        return name == null ? null : BidiFormatter.getInstance().unicodeWrap(name);
    }
}
