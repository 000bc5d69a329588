package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.setupcompat.internal.TemplateLayout;

/**
 * Places the primary and secondary footer buttons of a setup layout in its footer row: the
 * secondary one at the start, the primary one at the end. The footer shows once it has a button.
 */
public class FooterBarMixin {
    private final TemplateLayout layout;
    /** The primary button. */
    public FooterBar e;
    /** The secondary button. */
    public FooterBar f;
    /** The same as {@link #e}. */
    public FooterBar primaryButton;
    /** The same as {@link #f}. */
    public FooterBar secondaryButton;
    /** Whether partner styling applies to the buttons; no partner styles them here. */
    public boolean applyPartnerStyle = true;

    public FooterBarMixin(TemplateLayout layout) {
        this.layout = layout;
    }

    public final void setPrimaryButton(FooterBar button) {
        // Both field pairs are kept equal, so code reading either name gets the same button.
        e = primaryButton = button;
        refreshLayout();
    }

    /** Sets the primary button. */
    public final void f(FooterBar button) {
        setPrimaryButton(button);
    }

    public final void setSecondaryButton(FooterBar button) {
        f = secondaryButton = button;
        refreshLayout();
    }

    /** Sets the secondary button. */
    public final void g(FooterBar button) {
        setSecondaryButton(button);
    }

    /** Adds a button: the primary one when there is none yet, else the secondary one. */
    public final void add(FooterBar button) {
        // Only the primary is checked: a third add replaces the secondary button.
        if (e == null) {
            setPrimaryButton(button);
        } else {
            setSecondaryButton(button);
        }
    }

    /** Lays the footer row out again from the current buttons. */
    public final void refreshLayout() {
        LinearLayout footer = layout.getFooterContainer();
        // The row is cleared and rebuilt every time, so its order is always secondary, spacer,
        // primary.
        footer.removeAllViews();
        if (f != null) {
            footer.addView(detached(f.viewIn(layout.getContext())));
        }
        // A zero-width spacer with weight 1 takes the free space and pushes the primary button to
        // the end.
        footer.addView(new View(layout.getContext()), new LinearLayout.LayoutParams(0, 0, 1f));
        if (e != null) {
            footer.addView(detached(e.viewIn(layout.getContext())));
        }
        // With no button at all, the footer takes no space.
        footer.setVisibility(e != null || f != null ? View.VISIBLE : View.GONE);
    }

    private static View detached(View view) {
        // A view can have only one parent, and addView throws if it still has one. A button view
        // left over from an earlier layout is taken out first; only LinearLayout parents are
        // handled.
        if (view.getParent() instanceof LinearLayout) {
            ((LinearLayout) view.getParent()).removeView(view);
        }
        return view;
    }
}
