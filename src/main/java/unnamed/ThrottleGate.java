package unnamed;

import android.content.Context;

/**
 * Context-dependent throttling decision.
 */
public interface ThrottleGate {
    boolean shouldThrottle(Context context);

    /** The name the factories of the graph read this setting under. */
    default boolean config(Context context) {
        return shouldThrottle(context);
    }
}
