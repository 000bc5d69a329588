package unnamed;

import android.view.animation.Interpolator;

/** One stretch of an animated value: from a start value at a start frame to an end value. */
public final class Keyframe<T> {
    public final T startValue;
    public final T endValue;
    public final float startFrame;
    /** The frame the stretch ends at, or null for the last one. */
    public Float endFrame;
    /** How the value moves between the two, or null to hold the start value. */
    public final Interpolator interpolator;

    /** A value that does not change. */
    public Keyframe(T value) {
        // Spans the whole frame range with no interpolator, and start equals end, so isStatic() is
        // true.
        this(value, value, Float.MIN_VALUE, Float.MAX_VALUE, null);
    }

    public Keyframe(T startValue, T endValue, float startFrame, Float endFrame, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.interpolator = interpolator;
    }

    public boolean isStatic() {
        // Compares references: equal but distinct start and end values do not count as static.
        return interpolator == null && startValue == endValue;
    }
}
