/*
 * Binds a Lottie animation in two stages. Attach subscribes an AnimationViewListener to the
 * composition source and adds an animator listener to the view. When the animation ends,
 * LottieAnimationEndListener hands the view to the wrapped LottieSimpleBinder. Detach undoes both
 * stages, including the simple binder's part.
 */
package unnamed;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieAnimationBinderWithListener implements LottieAnimationBinder {
    public final LottieSimpleBinder simpleBinder;
    private Animator.AnimatorListener listener;
    CompositionListener<Composition> subscription;
    private final CompositionTask<Composition> compositionSource;
    
    @Override
    public void attach(final LottieAnimationView lottieAnimationView) {
        this.subscription = new AnimationViewListener(lottieAnimationView, 5);
        this.compositionSource.addListener(this.subscription);
        this.listener = new LottieAnimationEndListener(this, lottieAnimationView);
        // The end listener holds this binder, so it can reach simpleBinder when the animation
        // finishes.
        lottieAnimationView.addAnimatorListener(this.listener);
    }
    
    @Override
    public void detach(final LottieAnimationView view) {
        // Detaches the simple binder first, because the end listener may already have attached it.
        this.simpleBinder.detach(view);
        final CompositionListener<Composition> subscription = this.subscription;
        if (subscription != null) {
            this.compositionSource.removeListener(subscription);
            // Clearing the field makes a second detach skip this removal.
            this.subscription = null;
        }
        final Animator.AnimatorListener listener = this.listener;
        if (listener != null) {
            // Removes only the listener this binder added, then clears the field so that repeated
            // detaches do nothing.
            view.c.b.removeListener(listener);
            this.listener = null;
        }
    }
    
    public LottieAnimationBinderWithListener(final LottieSimpleBinder simpleBinder, final CompositionTask<Composition> compositionSource) {
        this.simpleBinder = simpleBinder;
        this.compositionSource = compositionSource;
    }
}
