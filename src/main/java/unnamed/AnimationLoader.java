package unnamed;

import android.content.Context;

/** Loads an animation from a raw resource, each time anew. */
public final class AnimationLoader {
    private AnimationLoader() {
    }

    public static AnimationTask<AnimationData> fromResource(Context context, int rawRes) {
        // The application context is kept rather than the given one, so the load does not hold an
        // activity.
        Context app = context.getApplicationContext();
        return new AnimationTask<>(() -> CompositionFactory.parse(app, rawRes));
    }
}
