/*
 * Animator callback that, when an animation ends, clears all listeners on the view's c.b and then
 * attaches the owner's LottieSimpleBinder to the same view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;

final class LottieAnimationEndListener extends AnimatorListenerAdapter {
    final LottieAnimationView view;
    final LottieAnimationBinderWithListener owner;
    
    public LottieAnimationEndListener(final LottieAnimationBinderWithListener owner, final LottieAnimationView view) {
        super();
        this.owner = owner;
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        // Removes all listeners rather than one, before the simple binder attaches.
        this.view.c.b.removeAllListeners();
        // Hands the view on through the owner's shared simpleBinder, which detach will later undo.
        this.owner.simpleBinder.attach(this.view);
    }
}
