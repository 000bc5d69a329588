package unnamed;

import android.content.Context;

/** Loads compositions from raw resources; the same loads as {@link CompositionFactory}. */
public final class CompositionLoader extends CompositionFactory {
    private CompositionLoader() {
    }

    /**
     * Both names share the factory's map, so either returns the same running task for a resource.
     */
    public static CompositionTask<Composition> loadRawRes(Context context, int rawRes) {
        return fromRawRes(context, rawRes);
    }

    public static CompositionTask<Composition> fromRawResource(Context context, int rawRes) {
        return fromRawRes(context, rawRes);
    }
}
