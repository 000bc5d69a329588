/*
 * Forwards nested scrolling calls from a child to a platform ViewParent: scroll calls pass only
 * when type is 0 and are dropped otherwise, while both fling calls pass with no type check.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

/**
 * Nested scrolling calls to a parent. The platform parent takes touch scrolls (type 0) only;
 * other types reach no parent.
 */
final class ViewParentSupport {
    private ViewParentSupport() {
    }

    static boolean onStartNestedScroll(ViewParent parent, View child, View target, int axes, int type) {
        // For any other type the parent is not asked and false comes back, so the scroll is
        // refused.
        return type == 0 && parent.onStartNestedScroll(child, target, axes);
    }

    static void onNestedScrollAccepted(ViewParent parent, View child, View target, int axes, int type) {
        if (type == 0) {
            parent.onNestedScrollAccepted(child, target, axes);
        }
    }

    static void onStopNestedScroll(ViewParent parent, View target, int type) {
        if (type == 0) {
            parent.onStopNestedScroll(target);
        }
    }

    static void onNestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed, int type) {
        // Other types leave consumed untouched, so the child keeps the whole distance.
        if (type == 0) {
            parent.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    /** The parent takes all the unconsumed distance it is offered and reports it as consumed. */
    static void onNestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        if (type == 0) {
            parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            // A null array means the caller keeps no consumed totals.
            if (consumed != null) {
                // The platform call reports no consumption, so all unconsumed distance is added:
                // consumed {2, 0} with unconsumed 5 and -3 becomes {7, -3}.
                consumed[0] += dxUnconsumed;
                consumed[1] += dyUnconsumed;
            }
        }
    }

    static boolean onNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY) {
        return parent.onNestedPreFling(target, velocityX, velocityY);
    }

    static boolean onNestedFling(ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
        return parent.onNestedFling(target, velocityX, velocityY, consumed);
    }
}
