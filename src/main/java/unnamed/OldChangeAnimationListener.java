/*
 * Resets the leaving view when its change animation ends and drops the old holder from the
 * animator's running changes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Ends the leaving side of a change: the old view is reset for reuse and stops animating. */
public final class OldChangeAnimationListener extends AnimatorListenerAdapter {
    private final ListItemAnimator itemAnimator;
    private final ChangeRecord change;
    private final ViewPropertyAnimator animator;
    private final View view;

    public OldChangeAnimationListener(ListItemAnimator itemAnimator, ChangeRecord change, ViewPropertyAnimator animator, View view) {
        this.itemAnimator = itemAnimator;
        this.change = change;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing the listener keeps this end handling from running again if the same animator
        // drives a later animation.
        animator.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        // Keyed by the old holder; the new holder is removed by the arriving side's listener.
        itemAnimator.changeAnimations.remove(change.oldHolder);
    }
}
