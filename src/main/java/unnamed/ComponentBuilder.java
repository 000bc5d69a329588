package unnamed;

import android.content.Context;

/** Builds the app component over an application context. */
public final class ComponentBuilder {
    public ComponentBuilder(byte[] unused) {
    }

    /**
     * Each call makes a new component; nothing here keeps it.
     */
    public AppComponent build(Context context) {
        return new AppComponent(new ModuleBuilder(context));
    }
}
