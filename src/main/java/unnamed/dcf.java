package unnamed;

/** A footer button; the same as {@link FooterBar}, made by {@link dce}. */
public class dcf extends FooterBar {
    dcf(CharSequence text, android.view.View.OnClickListener listener, int theme) {
        super(text, listener, theme);
    }
}
