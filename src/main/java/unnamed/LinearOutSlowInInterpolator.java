package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/** The motion curve of a cubic Bezier from (0, 0) with the control points (0f,0f,0.2f,1f) to (1, 1). */
public final class LinearOutSlowInInterpolator implements TimeInterpolator {
    /**
     * Starts at full speed and eases into the end, since the first control point sits on the start
     * point.
     */
    private final PathInterpolator curve = new PathInterpolator(0f,0f,0.2f,1f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
