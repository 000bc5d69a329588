/*
 * Guards main-thread-only code by comparing the current thread's Looper with the main Looper.
 */
package unnamed;

import android.os.Looper;

/** Thread checks. */
public final class MainThreadChecks {
    private MainThreadChecks() {
    }

    /** Throws unless called on the main thread. */
    public static void checkMainThread() {
        // A thread with no Looper gets null here and so also fails.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
