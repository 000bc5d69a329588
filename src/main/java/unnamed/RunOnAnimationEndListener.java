/*
 * Runs the stored Runnable each time the animation this listener is attached to ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunOnAnimationEndListener extends AnimatorListenerAdapter {
    final Runnable action;

    public RunOnAnimationEndListener(Runnable runnable) {
        action = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        action.run();
    }
}
