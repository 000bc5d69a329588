/*
 * Puts the arriving view back at rest when its change animation ends and drops its holder from the
 * running changes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Ends the arriving side of a change: the new view is left in place and stops animating. */
public final class NewChangeAnimationListener extends AnimatorListenerAdapter {
    private final ListItemAnimator itemAnimator;
    private final ChangeRecord change;
    private final ViewPropertyAnimator animator;
    private final View view;

    public NewChangeAnimationListener(ListItemAnimator itemAnimator, ChangeRecord change, ViewPropertyAnimator animator, View view) {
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
        // Removes by the change's new holder; the old holder is removed by the leaving side's
        // listener.
        itemAnimator.changeAnimations.remove(change.newHolder);
    }
}
