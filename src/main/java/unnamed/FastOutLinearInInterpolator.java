package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/** The motion curve of a cubic Bezier from (0, 0) with the control points (0.4f,0f,1f,1f) to (1, 1). */
public final class FastOutLinearInInterpolator implements TimeInterpolator {
    /**
     * Starts from rest and keeps speeding up to the end; output is 0 at 0 and 1 at 1.
     */
    private final PathInterpolator curve = new PathInterpolator(0.4f,0f,1f,1f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
