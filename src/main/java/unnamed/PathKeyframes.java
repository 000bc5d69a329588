package unnamed;

import android.graphics.Path;

import java.util.List;

/** An animated shape: its keyframes. */
public final class PathKeyframes {
    public final List<Keyframe<Path>> keyframes;

    public PathKeyframes(List<Keyframe<Path>> keyframes) {
        this.keyframes = keyframes;
    }

    /** Whether the shape does not change. */
    public boolean isStatic() {
        // An empty list is not static.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
