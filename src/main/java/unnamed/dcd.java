package unnamed;

import com.google.android.setupcompat.internal.TemplateLayout;

/** The footer buttons of a setup layout; the same as {@link FooterBarMixin}. */
public class dcd extends FooterBarMixin {
    /**
     * The layout is passed up unchanged.
     */
    public dcd(TemplateLayout layout) {
        super(layout);
    }
}
