package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

/** The key of the job in a coroutine context. */
public final class JobKey {
    /**
     * This is the coroutine library's own Job key, so lookups find its jobs.
     */
    public static final CoroutineContext.Key<Job> KEY = Job.Key;

    private JobKey() {}
}
