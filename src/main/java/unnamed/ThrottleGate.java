package unnamed;

import android.content.Context;

/**
 * Context-dependent throttling decision.
 */
public interface ThrottleGate {
    boolean shouldThrottle(Context context);
}
