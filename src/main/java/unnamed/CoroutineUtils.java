package unnamed;

/**
 * Coroutine helpers.
 */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    /** A new job with no parent, active until completed or cancelled. */
    public static kotlinx.coroutines.CompletableJob newJob() {
        // Null parent: no other job cancels this one.
        return kotlinx.coroutines.JobKt.Job(null);
    }
}
