package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * State of the demo-mode tap counter: the watched view, the last tap, and how close and quick the
 * next tap must be to count on (the activity does the counting).
 */
final class DemoGestureDetector {
    final DemoGestureListener activity;
    final View view;
    /** The squared distance within which a tap counts on. */
    final int slop;
    final long timeoutMillis;
    int tapCount;
    MotionEvent lastEvent;

    DemoGestureDetector(DemoGestureListener activity, View view) {
        this.activity = activity;
        this.view = view;
        int doubleTapSlop = ViewConfiguration.get(view.getContext()).getScaledDoubleTapSlop();
        // Squared so a tap can be checked as dx*dx + dy*dy against it with no square root; a slop
        // of 100 px gives 10000.
        this.slop = doubleTapSlop * doubleTapSlop;
        // Twice the double-tap timeout, taken in long; a 300 ms timeout gives 600.
        this.timeoutMillis = ViewConfiguration.getDoubleTapTimeout() * 2L;
    }
}
