/*
 * Wraps the Play services sync task in a TaskAdapter; each getSyncTask or getTask call makes a new
 * adapter around the result of sync().
 */
package unnamed;

/** Asks Play services' phenotype to sync this app's configuration; see PhenotypeSyncImpl. */
public interface PhenotypeSync {
    /** Starts the sync once; later calls get the same task. */
    com.google.android.gms.tasks.Task<Void> sync();

    default TaskAdapter<Void> getSyncTask() {
        return new TaskAdapter<>(sync());
    }

    default Task<Void> getTask() {
        return getSyncTask();
    }
}
