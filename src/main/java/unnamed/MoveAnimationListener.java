/*
 * Animator callbacks for a list item's move: a cancel puts moved axes back at zero translation,
 * and the end detaches this listener and drops the item from its animator's running moves.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Ends an item's move: a cancelled move leaves no translation, and the item stops animating. */
public final class MoveAnimationListener extends AnimatorListenerAdapter {
    private final ListItemAnimator itemAnimator;
    private final ItemHolder holder;
    private final int deltaX;
    private final View view;
    private final int deltaY;
    private final ViewPropertyAnimator animator;

    public MoveAnimationListener(ListItemAnimator itemAnimator, ItemHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animator) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    /**
     * Only axes with a nonzero delta are reset, so an axis the move never touched keeps its
     * translation.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        if (deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    /**
     * An Animator also calls onAnimationEnd after a cancel, so this cleanup runs either way.
     * Clearing the listener keeps a later animation on the same view from calling back here.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        itemAnimator.moveAnimations.remove(holder);
    }
}
