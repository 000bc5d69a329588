/*
 * d ignores the call it is given and returns a task that has already completed with a null result,
 * so implementations need not override it.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The phenotype client of Play services. No configuration server serves this build, so a sync
 * finds nothing newer than the flags the app already holds and completes without changing any.
 */
public interface FlagSyncClient {
    default Task<Void> d(FlagSyncCall call) {
        return Tasks.forResult(null);
    }
}
