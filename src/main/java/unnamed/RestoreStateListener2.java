package unnamed;

/**
 * Interface to notify when restoring contacts and sim contacts operation is finished.
 */
public interface RestoreStateListener2 {
  /**
   * Called once per restore with the overall outcome.
   */
  void onRestoreFinished(boolean success);
}
