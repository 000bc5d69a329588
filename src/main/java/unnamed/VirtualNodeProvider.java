/*
 * Exposes a host view's virtual children to accessibility services and asks
 * VirtualViewAccessHelper to list and describe them. For HOST_VIEW_ID it returns the host's own
 * node with each virtual id added as a child. For any other id it builds a fresh node, checks what
 * the helper filled in, and works out focus state, visibility and screen bounds. performAction
 * tracks accessibility focus through the helper's accessibilityFocusedId, where Integer.MIN_VALUE
 * means no virtual view holds focus, and hands other actions to the helper.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

final class VirtualNodeProvider extends AccessibilityNodeProvider {

    final VirtualViewAccessHelper host;

    public VirtualNodeProvider(VirtualViewAccessHelper host) {
        this.host = host;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(final int virtualViewId) {
        boolean result = true;
        AccessibilityNodeInfo info = null;
        switch (virtualViewId) {
            // HOST_VIEW_ID is the platform's id for the host view itself, not for a virtual child.
            case HOST_VIEW_ID:
                info = AccessibilityNodeInfo.obtain(host.hostView);
                host.hostView.onInitializeAccessibilityNodeInfo(info);
                int realNodeCount = info.getChildCount();
                // The id list is reused across calls: it is created once and then cleared, so ids
                // from an earlier query never linger.
                if (host.virtualViewIds == null) {
                    host.virtualViewIds = new ArrayList<>();
                } else {
                    host.virtualViewIds.clear();
                }

                // Allow the client to populate the list of virtual views.
                List<Integer> virtualViewIds = host.virtualViewIds;
                host.populateVirtualViewIds(virtualViewIds);

                if ((realNodeCount > 0) && (virtualViewIds.size() > 0)) {
                    throw new RuntimeException("Views cannot have both real and virtual"
                            + " children");
                }

                final int immutableVirtualCount = virtualViewIds.size();
                for (int i = 0; i < immutableVirtualCount; i++) {
                    final int virtualViewId2 = virtualViewIds.get(i);
                    // Each virtual child is addressed as the host view together with its virtual
                    // id.
                    info.addChild(host.hostView, virtualViewId2);
                }
                break;
            default:
                // Fresh scratch objects replace the previous call's, so values computed for
                // another virtual view cannot leak into this node.
                host.locationOnScreen = new int[2];
                host.boundsOnScreen = new Rect();
                host.boundsInParent = new Rect();
                final AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
                info = node;
                node.setEnabled(true);
                node.setClassName(VirtualViewAccessHelper.viewClassName);
                // The sentinel bounds are preset so that the check after population can tell
                // whether the helper set real bounds.
                node.setBoundsInParent(VirtualViewAccessHelper.INVALID_PARENT_BOUNDS);

                // Let the client populate node.
                host.populateNodeForVirtualView(virtualViewId, node);

                // Ensure the client has specified the bounds.
                final Rect boundsOnScreen = host.boundsOnScreen;
                if (node.getText() == null && node.getContentDescription() == null) {
                    throw new RuntimeException("Callbacks must add text or a content description in populateNodeForVirtualViewId()");
                }

                // Despite its name, boundsOnScreen receives the parent-relative bounds here and is
                // converted to screen coordinates only at the end.
                node.getBoundsInParent(boundsOnScreen);
                if (boundsOnScreen.equals(VirtualViewAccessHelper.INVALID_PARENT_BOUNDS)) {
                    throw new RuntimeException("Callbacks must set parent bounds in populateNodeForVirtualViewId()");
                }
                // Don't allow the client to override these properties.
                final int actions = node.getActions();
                // The focus actions are added below based on accessibilityFocusedId, so a helper
                // that adds them itself is rejected.
                if ((actions & AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) != 0) {
                    throw new RuntimeException("Callbacks must not add ACTION_ACCESSIBILITY_FOCUS in populateNodeForVirtualViewId()");
                }
                if ((actions & AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS) != 0) {
                    throw new RuntimeException("Callbacks must not add ACTION_CLEAR_ACCESSIBILITY_FOCUS in populateNodeForVirtualViewId()");
                }

                // Write the default values for attributes propagated
                // from the real view.
                node.setPackageName(host.hostView.getContext().getPackageName());
                node.setSource(host.hostView, virtualViewId);
                node.setParent(host.hostView);

                // Set the visibility relative to the parent so clipping
                // can be computed during source node calculation.
                final Rect boundsInParent = host.boundsInParent;
                // A focused node offers only the clear action, and an unfocused node offers only
                // the focus action.
                if (host.accessibilityFocusedId == virtualViewId) {
                    node.setAccessibilityFocused(true);
                    node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
                } else {
                    node.setAccessibilityFocused(false);
                    node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS);
                }

                // Visible-to-user stays false unless the bounds are non-empty, the window is
                // visible and every ancestor passes the checks below.
                if (boundsOnScreen != null && !boundsOnScreen.isEmpty()
                        && host.hostView.getWindowVisibility() == View.VISIBLE) {
                    // On screen.
                    ViewParent parent = host.hostView.getParent();
                    while (parent instanceof View) {
                        final View parentView = (View) parent;
                        // Any ancestor that is fully transparent or not VISIBLE hides the node.
                        if (parentView.getAlpha() <= 0 || parentView.getVisibility()
                                != View.VISIBLE) {
                            result = false;
                            break;
                        }
                        parent = parentView.getParent();
                    }

                    // A non-null parent after the loop is the first ancestor that is not a View,
                    // meaning the host is attached; a detached host ends with null and is never
                    // marked visible.
                    if (result && (parent != null)) {
                        if (host.tempBounds == null) {
                            host.tempBounds = new Rect();
                        }
                        final Rect tempBounds = host.tempBounds;
                        if (host.hostView.getLocalVisibleRect(tempBounds)) {
                            // intersect clips the bounds in place to the host's visible part; when
                            // there is no overlap the bounds stay unchanged and the node stays not
                            // visible.
                            if (boundsOnScreen.intersect(tempBounds)) {
                                node.setVisibleToUser(true);
                                node.setBoundsInParent(boundsOnScreen);
                            }
                        }
                    }
                }

                final int[] locationOnScreen = host.locationOnScreen;
                final int locationX;
                final int locationY;
                {
                    host.hostView.getLocationOnScreen(locationOnScreen);
                    locationX = locationOnScreen[0];
                    locationY = locationOnScreen[1];
                }
                // boundsInParent is reused here to hold the rectangle in screen coordinates.
                boundsInParent.set(boundsOnScreen);
                // Screen bounds are the parent-relative bounds shifted by the host's screen
                // position: bounds (10, 20, 60, 70) with the host at (100, 200) become (110, 220,
                // 160, 270).
                boundsInParent.offset(locationX, locationY);
                node.setBoundsInScreen(boundsInParent);
                break;
        }
        return info;
    }

    @Override
    public final boolean performAction(final int virtualViewId, final int action, final Bundle arguments) {

        switch (virtualViewId) {
            case HOST_VIEW_ID:
                // Actions on the host itself go straight to the real view.
                return host.hostView.performAccessibilityAction(action, arguments);
            default:
                switch (action) {
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                        switch (action) {
                            case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
                                //Focus explicitly set, redraw to show focus if necessary

                                AccessibilityManager manager = (AccessibilityManager) host.context.getSystemService(Context.ACCESSIBILITY_SERVICE);

                                // Focus is refused, returning false, unless the helper's manager
                                // reports accessibility enabled, the system service reports touch
                                // exploration, and this id is not already focused.
                                if (!host.accessibilityManager.isEnabled() || !manager.isTouchExplorationEnabled() || host.isAccessibilityFocused(virtualViewId)) {
                                    return false;
                                }
                                // Only one virtual view can hold focus, so the previous holder, if
                                // any, is told its focus was cleared before the new id is stored.
                                if (host.accessibilityFocusedId != Integer.MIN_VALUE) {
                                    host.sendAccessibilityEvent(host.accessibilityFocusedId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                                }
                                host.accessibilityFocusedId = virtualViewId;
                                // Invalidating redraws the host so that any focus highlight
                                // follows the new id.
                                host.hostView.invalidate();
                                host.sendAccessibilityEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                                return true;
                            }

                            // Clearing does nothing and returns false unless this id currently
                            // holds focus.
                            case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                                //Focus explicitly cleared, redraw to hide focus if necessary

                                if (!host.isAccessibilityFocused(virtualViewId)) {
                                    return false;
                                }
                                host.accessibilityFocusedId = Integer.MIN_VALUE;
                                host.hostView.invalidate();
                                host.sendAccessibilityEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                                return true;
                            default:
                                return false;
                        }
                    default:
                        // Every other action on a virtual view is delegated to the helper, which
                        // decides the return value.
                        return host.performActionForVirtualView(virtualViewId, action);
                }
        }
    }
}
