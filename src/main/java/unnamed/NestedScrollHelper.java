/*
 * Drives the child side of nested scrolling for one view. startNestedScroll walks up the ancestors
 * to find one that accepts and remembers it for the input type. The dispatch methods then pass
 * scroll distances to that parent through ViewParentSupport and report how far the view moved in
 * its window meanwhile. Type 0 has one remembered parent and every other type shares a second one,
 * so two scrolls of different types can be in progress together. Dispatches return false unless
 * scrolling is enabled and a parent is remembered for the type.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public final class NestedScrollHelper {
    private final View view;
    /**
     * Public, so writing it directly skips the stop that setNestedScrollingEnabled performs.
     */
    public boolean nestedScrollingEnabled;
    private ViewParent parentForNonTouch;
    private ViewParent parentForTouch;
    /**
     * Scratch array handed to the parent when a caller passes no consumed array. It is created on
     * first need and shared by both dispatch methods, so its contents last only until the next
     * dispatch.
     */
    private int[] tempNestedScrollConsumed;

    public NestedScrollHelper(View view) {
        this.view = view;
    }

    /**
     * Any type other than 0 maps to the non-touch parent, so for example types 1 and 2 share one
     * slot.
     */
    private final ViewParent getParentForType(int type){
        switch (type) {
            case 0:
                return this.parentForTouch;
            default:
                return this.parentForNonTouch;
        }
    }

    private final void setParentForType(int type, ViewParent parent){
        switch (type) {
            case 0:
                this.parentForTouch = parent;
                return;
            default:
                this.parentForNonTouch = parent;
                return;
        }
    }

    private final int[] getTempNestedScrollConsumed()
    {
        if (this.tempNestedScrollConsumed == null) {
            this.tempNestedScrollConsumed = new int[2];
        }
        return this.tempNestedScrollConsumed;
    }

    public final void setNestedScrollingEnabled(boolean enabled)
    {
        // The running nested scroll is stopped whenever scrolling was enabled before, even if
        // enabled is true again, so re-enabling still ends it.
        if (this.nestedScrollingEnabled) {
            ViewSupport.stopNestedScroll(this.view);
        }
        this.nestedScrollingEnabled = enabled;
    }

    public final boolean hasNestedScrollingParent(int type){
        return (this.getParentForType(type) != null);
    }

    public final boolean startNestedScroll(int axes, int type){
        // A parent already remembered for this type means a scroll is in progress, so the ancestor
        // search and the acceptance callback are skipped.
        if (this.hasNestedScrollingParent(type)) {
            return true;
        } else {
            if (this.nestedScrollingEnabled) {
                ViewParent viewParent2 = view.getParent();
                // view2 is the ancestor directly below viewParent2 on the path from this view and
                // is passed as the child; view stays the target.
                View view2 = view;

                while (viewParent2 != null) {
                    if (ViewParentSupport.onStartNestedScroll(viewParent2, view2, view, axes, type)) {
                        // The first ancestor that accepts wins. It is stored for this type before
                        // onNestedScrollAccepted is called, and the walk stops.
                        setParentForType(type, viewParent2);
                        ViewParentSupport.onNestedScrollAccepted(viewParent2, view2, view, axes, type);
                        return true;
                    }

                    // A parent that is not a View leaves view2 unchanged, but the walk still
                    // continues to that parent's own parent.
                    if (viewParent2 instanceof View) {
                        view2 = (View)viewParent2;
                    }

                    viewParent2 = viewParent2.getParent();
                }
            }

            // Reached when scrolling is disabled or when no ancestor up to the root accepted.
            return false;
        }
    }

    public final void stopNestedScroll(int type) {
        // Does not check nestedScrollingEnabled, so a remembered parent is notified and released
        // even after scrolling was turned off.
        ViewParent viewParent2 = this.getParentForType(type);
        if (viewParent2 != null) {
            ViewParentSupport.onStopNestedScroll(viewParent2, view, type);
            setParentForType(type, (ViewParent)null);
        }
    }

    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type){
        if (nestedScrollingEnabled) {
            ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            } else if (dx == 0 && dy == 0) {
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                }

                return false;
            } else {
                int startX;
                int startY;
                if (offsetInWindow != null) {
                    // Records the view's window position before the parent acts, so the later
                    // difference is the movement the parent caused.
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                } else {
                    startY = 0;
                    startX = 0;
                }

                int[] consumedArray;
                if (consumed == null) {
                    consumedArray = this.getTempNestedScrollConsumed();
                    consumed = consumedArray;
                }

                // Cleared first so that the result reflects only what the parent consumes in this
                // call, even when the caller reuses its array.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentSupport.onNestedPreScroll(parent, view, dx, dy, consumed, type);
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    // Example: if the view is at (40, 300) before and at (40, 260) after the
                    // parent scrolls, offsetInWindow ends as (0, -40).
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }

                // True when the parent took any part of dx or dy.
                return consumed[0] != 0 || consumed[1] != 0;
            }
        }
        return false;
    }

    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow){
        // Short form that assumes type 0 and no consumed array, so the scratch array is used.
        return this.dispatchNestedScrollWithType(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0, null);
    }

    public final boolean dispatchNestedScrollWithType(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed){
        if (nestedScrollingEnabled) {
            ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            } else if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                }

                return false;
            } else {
                int startX;
                int startY;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                } else {
                    startY = 0;
                    startX = 0;
                }

                int[] consumedArray;
                if (consumed == null) {
                    consumedArray = this.getTempNestedScrollConsumed();
                    // Only the scratch array is cleared; a caller's consumed array reaches the
                    // parent with its current contents.
                    consumedArray[0] = 0;
                    consumedArray[1] = 0;
                } else{
                    consumedArray = consumed;
                }

                ViewParentSupport.onNestedScroll(parent, view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumedArray);
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }

                // True once the parent has been called, whether or not it consumed anything.
                return true;
            }
        }
        return false;
    }

    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (nestedScrollingEnabled) {
            // Flings go only to the type-0 parent; a parent remembered for any other type never
            // receives them.
            ViewParent viewParent = this.parentForTouch;
            if (viewParent != null) {
                return ViewParentSupport.onNestedPreFling(viewParent, view, velocityX, velocityY);
            }
        }

        return false;
    }

    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (nestedScrollingEnabled) {
            ViewParent viewParent = this.parentForTouch;
            if (viewParent != null) {
                // Returns the parent's answer unchanged, or false when no type-0 parent is
                // remembered.
                return ViewParentSupport.onNestedFling(viewParent, view, velocityX, velocityY, consumed);
            }
        }

        return false;
    }

}
