package unnamed;

import java.util.List;

/** An animated whole number: its keyframes. */
public final class IntKeyframes {
    /**
     * Stored as given; later changes to the caller's list show here.
     */
    public final List<Keyframe<Integer>> keyframes;

    public IntKeyframes(List<Keyframe<Integer>> keyframes) {
        this.keyframes = keyframes;
    }
}
