package unnamed;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** A behaviour that moves its view up and down as a fling runs. */
public class ScrollBehavior<V extends View> extends ViewBehavior<V> {
    /** The scroller of the running fling, or null. */
    OverScroller scroller;

    /** Moves the view to the fling's new top offset, no lower than {@code maxOffset}. */
    void onFlingScroll(CoordinatorLayout parent, View child, int newOffset, int maxOffset) {
        // offsetTopAndBottom takes a delta, so subtract the current top; e.g. top 40, new offset
        // 100, max 80 moves the view down 40.
        child.offsetTopAndBottom(Math.min(newOffset, maxOffset) - child.getTop());
    }

    /** Called once the fling has stopped. */
    void onFlingFinished(View child) {
        scroller = null;
    }
}
