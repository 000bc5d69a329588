package unnamed;

import android.content.Context;

/** The module that binds the application context. */
public class ContextModule extends ApplicationContextProvider {
    public ContextModule(Context context) {
        super(context);
    }

    /**
     * Gives the context that the superclass keeps.
     */
    public final Context getContext() {
        return context;
    }
}
