package unnamed;

import android.content.Context;

/** The services of an application's context that the graph binds. */
public final class ContextServices {
    private ContextServices() {}

    /** The process's background work runtime. */
    public static WorkManagerHolder from(Context context) {
        // Each call asks WorkManagerHolder; no instance is kept here.
        return WorkManagerHolder.getInstance(context);
    }
}
