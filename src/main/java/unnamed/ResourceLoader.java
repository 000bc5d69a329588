package unnamed;

import android.content.Context;

/** Loads compositions from raw resources; the same loads as {@link CompositionFactory}. */
public final class ResourceLoader extends CompositionFactory {
    /**
     * Private; only the static load is used, with rawRes a raw resource id.
     */
    private ResourceLoader() {
    }

    public static CompositionTask<Composition> load(Context context, int rawRes) {
        return fromRawRes(context, rawRes);
    }
}
