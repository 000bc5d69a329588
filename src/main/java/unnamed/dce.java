package unnamed;

import android.content.Context;
import android.view.View;

/** Builds a footer button; the same as {@link ButtonConfigBuilder}, under other field names. */
public class dce extends ButtonConfigBuilder {
    /** The click listener. */
    public View.OnClickListener b;
    /** The button type. */
    public int c;
    /** The style resource. */
    public int d;

    public dce(Context context) {
        super(context);
    }

    /** Sets the text from a string resource. */
    public final void b(int textRes) {
        setText(textRes);
    }

    /** Builds the button. */
    public final FooterBar a() {
        // b, when set, wins over listener. A nonzero d wins over the default theme; zero means it
        // is unset.
        return new FooterBar(text, b != null ? b : listener, d != 0 ? d : buttonTheme());
    }
}
