/*
 * Drives one frame of a fling on each run. While the behavior's OverScroller still has offset to
 * compute, it passes the current y to the behavior and reposts itself for the next animation
 * frame. Once the scroller is finished, it tells the behavior the fling is over.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

final class FlingRunnable implements Runnable {
    final ScrollBehavior behavior;
    private final CoordinatorLayout parent;
    private final View child;

    FlingRunnable(ScrollBehavior scrollBehavior, CoordinatorLayout parent, View layout) {
        behavior = scrollBehavior;
        this.parent = parent;
        child = layout;
    }

    @Override
    public final void run() {
        // With no child or no scroller, the runnable stops without posting again.
        if (child != null) {
            OverScroller scroller = behavior.scroller;
            if (scroller != null) {
                if (scroller.computeScrollOffset()) {
                    behavior.onFlingScroll(parent, child, behavior.scroller.getCurrY(), Integer.MAX_VALUE);
                    ViewCompat.postOnAnimation(child, this);
                } else {
                    behavior.onFlingFinished(child);
                }
            }
        }
    }
}
