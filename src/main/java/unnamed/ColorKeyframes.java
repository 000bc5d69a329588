package unnamed;

import java.util.List;

/** An animated colour: its keyframes. */
public final class ColorKeyframes {
    public final List<Keyframe<Integer>> keyframes;

    public ColorKeyframes(List<Keyframe<Integer>> keyframes) {
        this.keyframes = keyframes;
    }

    /** Whether the colour does not change. */
    public boolean isStatic() {
        // An empty list is not static, and a single keyframe counts only if it is static itself.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
