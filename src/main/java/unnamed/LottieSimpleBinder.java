/*
 * Loads a Lottie composition task from a raw resource once, at construction. Attach subscribes a
 * new AnimationViewListener for the given view to that task. Detach calls the view's b() and
 * removes the current subscription.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieSimpleBinder implements LottieAnimationBinder {
    final CompositionTask<Composition> compositionSource;
    CompositionListener<Composition> subscription;
    
    @Override
    public void attach(final LottieAnimationView lottieAnimationView) {
        // Each attach overwrites subscription, so detach removes only the most recent one.
        this.subscription = new AnimationViewListener(lottieAnimationView, 4);
        this.compositionSource.addListener(this.subscription);
    }
    
    @Override
    public void detach(final LottieAnimationView lottieAnimationView) {
        lottieAnimationView.b();
        final CompositionListener<Composition> subscription = this.subscription;
        // A null check lets detach run before any attach, or twice, without error.
        if (subscription != null) {
            this.compositionSource.removeListener(subscription);
            this.subscription = null;
        }
    }
    
    public LottieSimpleBinder(final Context context, final int n) {
        // The task is created once here and shared by every later attach.
        this.compositionSource = CompositionFactory.fromRawRes(context, n);
    }
}
