/*
 * Base accessibility delegate that presents parts of one host view as virtual children. Subclasses
 * supply the ids, the event text, the node details and the action handling; this class builds
 * events for an id and sends them through the host's parent, and tracks the hovered and
 * accessibility-focused ids. Integer.MIN_VALUE means no view and -1 means the host itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public abstract class VirtualViewAccessHelper extends View.AccessibilityDelegate {
    /**
     * Inverted rectangle, with left and top beyond right and bottom, so it contains no point.
     */
    public static final Rect INVALID_PARENT_BOUNDS = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE,
            Integer.MIN_VALUE, Integer.MIN_VALUE);
    public static final String viewClassName = View.class.getName();
    public final AccessibilityManager accessibilityManager;
    public final Context context;
    /**
     * MIN_VALUE means no virtual view holds accessibility focus.
     */
    public int accessibilityFocusedId = Integer.MIN_VALUE;
    public Rect boundsInParent;
    public Rect boundsOnScreen;
    public int[] locationOnScreen;
    /**
     * MIN_VALUE means nothing is hovered; setHoveredId uses the old value to send the exit event.
     */
    private int hoveredId = Integer.MIN_VALUE;
    public final View hostView;
    public Rect tempBounds;
    private VirtualViewNodeProvider nodeProvider;
    public List<Integer> virtualViewIds;

    public VirtualViewAccessHelper(View view) {
        this.hostView = view;
        Context context = view.getContext();
        this.context = context;
        // Looked up once; isEnabled is checked on it before every send.
        this.accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
    }

    private final AccessibilityEvent createEventForVirtualView(int virtualViewId, int eventType) {
        switch (virtualViewId) {
            // The host's own event is filled by the view itself and skips the text check below.
            case -1:
                // -1 stands for the host view itself
                AccessibilityEvent obtain = AccessibilityEvent.obtain(eventType);
                this.hostView.onInitializeAccessibilityEvent(obtain);
                return obtain;
            default:
                AccessibilityEvent driverEvent = AccessibilityEvent.obtain(eventType);
                driverEvent.setEnabled(true);
                driverEvent.setClassName(viewClassName);
                // The subclass fills the text; the check below makes an unlabeled virtual event
                // fail with an exception instead of being sent.
                populateEventForVirtualView(virtualViewId, driverEvent);
                if (driverEvent.getText().isEmpty() && driverEvent.getContentDescription() == null) {
                    throw new RuntimeException("Callbacks must add text or a content "
                            + "description in populateEventForVirtualViewId()");
                }
                // Package and source are set last, so the event points at the virtual child inside
                // the host.
                driverEvent.setPackageName(this.hostView.getContext().getPackageName());
                driverEvent.setSource(this.hostView, virtualViewId);
                return driverEvent;
        }
    }

    public final void invalidateRoot() {
        // Reports a content change of type 1 for the host itself.
        sendEventForContentChange(-1, 1);
    }

    public final void sendEventForContentChange(int virtualViewId, int contentChangeType) {
        // Nothing is sent for the no-view id, while accessibility is off, or when the host has no
        // parent.
        if (virtualViewId == Integer.MIN_VALUE || !this.accessibilityManager.isEnabled()) {
            return;
        }
        ViewParent parent = this.hostView.getParent();
        if (parent != null) {
            AccessibilityEvent event = createEventForVirtualView(virtualViewId,
                    AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(contentChangeType);
            parent.requestSendAccessibilityEvent(this.hostView, event);
        }
    }

    public final boolean isAccessibilityFocused(int virtualViewId) {
        return this.accessibilityFocusedId == virtualViewId;
    }

    public final void setHoveredId(int virtualViewId) {
        // Setting the current id again sends nothing.
        if (this.hoveredId == virtualViewId) {
            return;
        }
        int i = this.hoveredId;
        this.hoveredId = virtualViewId;
        // Enter goes to the new id before exit goes to the old one; sendAccessibilityEvent drops
        // MIN_VALUE on either side, so going from none to 3 sends only an enter for 3.
        sendAccessibilityEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        sendAccessibilityEvent(i, AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
    }

    @Override
    public final AccessibilityNodeProvider getAccessibilityNodeProvider(View view) {
        // Created on the first request and reused for every later call.
        if (this.nodeProvider == null) {
            this.nodeProvider = new VirtualViewNodeProvider(this);
        }
        return this.nodeProvider;
    }

    public final void sendAccessibilityEvent(int virtualViewId, int eventType) {
        if (virtualViewId == Integer.MIN_VALUE || !this.accessibilityManager.isEnabled()) {
            return;
        }
        ViewParent parent = this.hostView.getParent();
        if (parent == null) {
            return;
        }
        AccessibilityEvent event = createEventForVirtualView(virtualViewId, eventType);
        parent.requestSendAccessibilityEvent(this.hostView, event);
    }

    /**
     * Adds the ids of the virtual children currently exposed.
     */
    protected abstract void populateVirtualViewIds(List<Integer> virtualViewIds);

    /**
     * Must add text or a content description, or createEventForVirtualView throws.
     */
    protected abstract void populateEventForVirtualView(int virtualViewId, AccessibilityEvent accessibilityEvent);

    protected abstract void populateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfo accessibilityNodeInfo);

    /**
     * Returns whether the action was performed.
     */
    protected abstract boolean performActionForVirtualView(int virtualViewId, int action);
}
