package unnamed;

import android.content.Context;

/** Keeps the application context for the work that needs one outside an activity. */
public final class ContextStore {
    public final Context context;

    public ContextStore(Context context) {
        // Keeps the application context so an activity is not held beyond its life.
        this.context = context.getApplicationContext();
    }
}
