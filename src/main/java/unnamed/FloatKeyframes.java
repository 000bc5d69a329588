package unnamed;

import java.util.List;

/** An animated number read without density scaling: its keyframes. */
public final class FloatKeyframes {
    public final List<Keyframe<Float>> keyframes;

    /**
     * The list is kept as given, not copied.
     */
    public FloatKeyframes(List<Keyframe<Float>> keyframes) {
        this.keyframes = keyframes;
    }
}
