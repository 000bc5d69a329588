package unnamed;

import android.view.View;

import com.google.android.setupcompat.internal.TemplateLayout;

/** The scrolling of a setup layout's content. */
public class ScrollMixin {
    private final View scrollView;

    public ScrollMixin(TemplateLayout layout) {
        // Null when the layout has no sud_scroll_view; setEnabled then does nothing.
        this.scrollView = layout.findViewById(TemplateLayout.viewId(layout.getContext(), "sud_scroll_view"));
    }

    /** Lets the content scroll or not. */
    public final void setEnabled(boolean enabled) {
        if (scrollView != null) {
            scrollView.setEnabled(enabled);
            scrollView.setVerticalScrollBarEnabled(enabled);
        }
    }
}
