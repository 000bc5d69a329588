/*
 * Exposes each clickable span of a text view as a virtual accessibility view whose id is its index
 * in the array that getSpans returns. Under touch exploration, hover points go through the view's
 * layout to find the span beneath them. A span's node gets the span's text, a click that calls its
 * onClick, and bounds on its first line. Ids are recomputed from the current text on every call,
 * so they match only while the text keeps the same spans.
 */
package unnamed;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.List;

/**
 * Makes each link (clickable span) of a text view a virtual view for accessibility: it can be
 * hovered in touch exploration, read and clicked.
 */
public final class HoverHelper extends VirtualViewAccessHelper {
    private final TextView textView;

    public HoverHelper(TextView textView) {
        super(textView);
        this.textView = textView;
    }

    private ClickableSpan[] spans() {
        CharSequence text = textView.getText();
        // Text without spans has no links, so it yields an empty array and no virtual views.
        return text instanceof Spanned
                ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)
                : new ClickableSpan[0];
    }

    private CharSequence spanText(int id) {
        Spanned text = (Spanned) textView.getText();
        ClickableSpan span = spans()[id];
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span));
    }

    /** Hovers the link under the pointer; returns whether a link took the event. */
    public boolean dispatchHoverEvent(MotionEvent event) {
        // Without touch exploration, hover events are left to the view itself.
        if (!accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled()) {
            return false;
        }
        // Integer.MIN_VALUE is used as "no link", and a hover exit always clears the hovered link.
        int id = event.getAction() == MotionEvent.ACTION_HOVER_EXIT ? Integer.MIN_VALUE : linkAt(event.getX(), event.getY());
        setHoveredId(id);
        return id != Integer.MIN_VALUE;
    }

    private int linkAt(float x, float y) {
        Layout layout = textView.getLayout();
        if (layout == null || !(textView.getText() instanceof Spanned)) {
            return Integer.MIN_VALUE;
        }
        // Turns view coordinates into layout coordinates by taking off padding and adding scroll;
        // y = 50 with top padding 10 and no scroll looks up the line at 40.
        int line = layout.getLineForVertical((int) y - textView.getTotalPaddingTop() + textView.getScrollY());
        int offset = layout.getOffsetForHorizontal(line, x - textView.getTotalPaddingLeft() + textView.getScrollX());
        Spanned text = (Spanned) textView.getText();
        ClickableSpan[] spans = spans();
        for (int i = 0; i < spans.length; i++) {
            // Span ends are exclusive, so the character right after a link does not count as part
            // of it.
            if (offset >= text.getSpanStart(spans[i]) && offset < text.getSpanEnd(spans[i])) {
                return i;
            }
        }
        return Integer.MIN_VALUE;
    }

    @Override
    protected void populateVirtualViewIds(List<Integer> virtualViewIds) {
        for (int i = 0; i < spans().length; i++) {
            virtualViewIds.add(i);
        }
    }

    @Override
    protected void populateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
        event.getText().add(spanText(virtualViewId));
    }

    @Override
    protected void populateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfo node) {
        node.setText(spanText(virtualViewId));
        node.setClickable(true);
        node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        Rect bounds = new Rect();
        Layout layout = textView.getLayout();
        if (layout != null) {
            Spanned text = (Spanned) textView.getText();
            int start = text.getSpanStart(spans()[virtualViewId]);
            int line = layout.getLineForOffset(start);
            // The box runs from the span's start to the right edge of that line, so a link that
            // wraps is outlined on its first line only.
            bounds.set((int) layout.getPrimaryHorizontal(start), layout.getLineTop(line),
                    (int) layout.getLineRight(line), layout.getLineBottom(line));
            // Shifts layout coordinates by the padding to place them within the text view.
            bounds.offset(textView.getTotalPaddingLeft(), textView.getTotalPaddingTop());
        }
        node.setBoundsInParent(bounds);
    }

    @Override
    protected boolean performActionForVirtualView(int virtualViewId, int action) {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            spans()[virtualViewId].onClick(textView);
            return true;
        }
        return false;
    }
}
