/*
 * Adds a public constructor that registers the new button as its layout's primary footer button;
 * everything else is inherited from FooterButton.
 */
package unnamed;

import android.view.View;

import com.google.android.setupcompat.internal.TemplateLayout;

/** A footer button, as builders make it and footers hold it; its workings are those of {@link FooterButton}. */
public class FooterBar extends FooterButton {
    FooterBar(CharSequence text, View.OnClickListener listener, int theme) {
        super(text, listener, theme);
    }

    /** The primary button of the layout's footer, placed there with no text yet. */
    public FooterBar(TemplateLayout layout) {
        // Null text, no click listener and theme 0, so the view uses the placing context without a
        // theme wrapper.
        super(null, null, 0);
        layout.getMixin(FooterBarMixin.class).setPrimaryButton(this);
    }
}
