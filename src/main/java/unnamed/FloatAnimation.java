package unnamed;

import java.util.List;

/** An animated number: its keyframes. */
public final class FloatAnimation {
    public final List<Keyframe<Float>> keyframes;

    public FloatAnimation(List<Keyframe<Float>> keyframes) {
        this.keyframes = keyframes;
    }

    /** Whether the number does not change. */
    public boolean isStatic() {
        // Only a single keyframe that is itself static counts. An empty list is not static, and
        // several keyframes never are, even with equal values.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
