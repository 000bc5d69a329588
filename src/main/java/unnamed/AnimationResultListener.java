/*
 * Receives a loaded AnimationComposition and applies it to a LottieAnimationView; the int type
 * chooses what else happens around that. Types 0 to 3 only call g with the composition. Type 4
 * calls g, then d, then i(-1). Any other value calls i(0) before g and d.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationResultListener implements ResultConsumer {
    private final int type;
    public final LottieAnimationView animationView;

    @Override
    public final void accept(Object obj) {
        // Every branch casts its argument to AnimationComposition, so any other object type throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                this.animationView.g((AnimationComposition)obj);
                return;
            case 1:
                this.animationView.g((AnimationComposition)obj);
                return;
            case 2:
                this.animationView.g((AnimationComposition)obj);
                return;
            case 3:
                this.animationView.g((AnimationComposition)obj);
                return;
            case 4: {
                LottieAnimationView lottieAnimationView = this.animationView;
                lottieAnimationView.g((AnimationComposition)obj);
                lottieAnimationView.d();
                lottieAnimationView.i(-1);
                return;
            }
            default: {
                LottieAnimationView lottieAnimationView = this.animationView;
                AnimationComposition composition = (AnimationComposition)obj;
                // Here i(0) runs before the composition is set, whereas type 4 calls i(-1) last.
                lottieAnimationView.i(0);
                lottieAnimationView.g(composition);
                lottieAnimationView.d();
                return;
            }
        }
    }

    public AnimationResultListener(LottieAnimationView lottieAnimationView, int type) {
        this.type = type;
        this.animationView = lottieAnimationView;
    }
}
