package unnamed;

/** A pass that indexes the iPhone's backup; it can be stopped while it runs. */
public interface BackupIndexer {
    /**
     * Stops the indexing pass before it ends.
     */
    void cancel();
}
