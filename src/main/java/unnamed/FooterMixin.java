package unnamed;

import com.google.android.setupcompat.internal.TemplateLayout;

/** The footer buttons of a setup layout; the same as {@link FooterBarMixin}. */
public class FooterMixin extends FooterBarMixin {
    /**
     * Adds nothing; it behaves exactly like FooterBarMixin.
     */
    public FooterMixin(TemplateLayout layout) {
        super(layout);
    }
}
