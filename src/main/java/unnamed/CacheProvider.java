package unnamed;

import android.content.Context;

/** A provider over the application context and the bindings of a component. */
public final class CacheProvider {
    /**
     * Kept as passed; a caller wanting the application context must pass that one.
     */
    public final Context context;
    public final ComponentBindings bindings;

    public CacheProvider(Context context, ComponentBindings bindings, byte[] unused1, byte[] unused2) {
        this.context = context;
        this.bindings = bindings;
    }
}
