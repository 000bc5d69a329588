package unnamed;

import android.content.Context;

/** Settings of the metric code's own logging, read for a Context. */
public interface PrimesLogger {
    /**
     * Whether the metric code's own logging is on for this Context.
     */
    boolean enabled(Context context);

    int level(Context context);

    PrimesConfig config(Context context);
}
