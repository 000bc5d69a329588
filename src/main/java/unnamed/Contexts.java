package unnamed;

import android.app.Application;
import android.content.Context;

/** Helpers over contexts. */
public final class Contexts {
    private Contexts() {}

    /** The application of a context, or null when it has none. */
    public static Application getApplication(Context context) {
        Context app = context.getApplicationContext();
        // Null also when the application context is some other kind of Context.
        return app instanceof Application ? (Application) app : null;
    }
}
