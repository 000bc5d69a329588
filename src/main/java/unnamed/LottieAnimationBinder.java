/*
 * Two-step contract to bind behavior to a LottieAnimationView and later unbind it.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

public interface LottieAnimationBinder {
    void attach(final LottieAnimationView view);
    
    void detach(final LottieAnimationView view);
}
