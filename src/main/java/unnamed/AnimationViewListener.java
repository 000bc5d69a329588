package unnamed;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Puts a loaded composition into an animation view and plays it: kind 5 plays it once, the other
 * kinds loop it.
 */
public final class AnimationViewListener implements CompositionListener<Composition> {
    private final LottieAnimationView view;
    private final int kind;

    public AnimationViewListener(LottieAnimationView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onComposition(Composition composition) {
        // Kind 5 passes 0 and every other kind passes -1. This is set before the composition is
        // given to the view.
        view.i(kind == 5 ? 0 : -1);
        view.g(composition);
        view.d();
    }
}
