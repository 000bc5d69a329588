/*
 * Stores each animation frame's value in the dot's animatedValue and invalidates the pattern view
 * so it redraws using that value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.apps.pixelmigrate.cloudrestore.crypto.pattern.LockPatternView;

public final class PatternAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LockPatternView patternView;
    public final DotState dotState;

    public PatternAnimatorUpdateListener(LockPatternView patternView, DotState dotState) {
        this.patternView = patternView;
        this.dotState = dotState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast.
        dotState.animatedValue = (Float) animation.getAnimatedValue();
        patternView.invalidate();
    }
}
