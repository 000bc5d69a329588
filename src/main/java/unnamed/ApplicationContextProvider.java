package unnamed;

import android.content.Context;

/** Provides the context a module was made with. */
public class ApplicationContextProvider implements Factory<Context> {
    public final Context context;

    public ApplicationContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context get() {
        // Every call returns the same context the provider was made with.
        return context;
    }
}
