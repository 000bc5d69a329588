package unnamed;

import android.graphics.PointF;

import java.util.List;

/** An animated point: its keyframes. */
public final class PointKeyframes {
    public final List<Keyframe<PointF>> keyframes;

    public PointKeyframes(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    /** Whether the point does not change. */
    public boolean isStatic() {
        // Static only with exactly one keyframe that is itself static; an empty list is not
        // static.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
