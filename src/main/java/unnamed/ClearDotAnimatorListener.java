/*
 * Sets the dot's animator field to null when the listened animation ends, dropping its reference
 * to the finished animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ClearDotAnimatorListener extends AnimatorListenerAdapter {
    final DotState dot;

    public ClearDotAnimatorListener(DotState dotState) {
        this.dot = dotState;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        dot.animator = null;
    }
}
