package unnamed;

import android.content.Context;

/** Reads an entry point from the application of a context. */
public final class ComponentEntryPoints {
    private ComponentEntryPoints() {}

    public static <T> T get(Context context, Class<T> entryPoint) {
        // Always the application context, so an activity or service context works too.
        return EntryPointAccessor.get(context.getApplicationContext(), entryPoint);
    }
}
