package unnamed;

import android.content.Context;

/** Metrics are not throttled unless configured; with no flag service they are not. */
public final class ThrottleGateImpl implements ThrottleGate {
    @Override
    public boolean shouldThrottle(Context context) {
        // Always false, whatever the context.
        return false;
    }
}
