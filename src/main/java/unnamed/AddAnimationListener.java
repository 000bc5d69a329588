/*
 * Listens to one item's fade-in, which ListItemAnimator starts and tracks in its addAnimations set
 * until the fade finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Ends an item's fade-in: the view is left opaque and the item no longer counts as animating. */
public final class AddAnimationListener extends AnimatorListenerAdapter {
    private final ListItemAnimator itemAnimator;
    private final ItemHolder holder;
    private final View view;
    private final ViewPropertyAnimator animator;

    public AddAnimationListener(ListItemAnimator itemAnimator, ItemHolder holder, View view, ViewPropertyAnimator animator) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled fade can stop partway, so the view is forced fully opaque rather than left
        // translucent.
        view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is detached so the reused animator's later animations do not call back into
        // it, and the holder is removed from the running set.
        animator.setListener(null);
        itemAnimator.addAnimations.remove(holder);
    }
}
