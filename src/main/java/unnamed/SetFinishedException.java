/*
 * Checked exception thrown by FinishableSet.add and remove once finish has run.
 */
package unnamed;

public final class SetFinishedException extends Exception {

  public SetFinishedException() {
    super("Set was marked as finished.");
  }
}
