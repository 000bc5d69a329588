package unnamed;

import android.os.Looper;

/** Thread checks. */
public final class nk {
    private nk() {
    }

    /** Throws unless called on the main thread. */
    public static void j() {
        // A thread without a looper fails too, since null is not the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
