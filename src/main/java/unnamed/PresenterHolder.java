/*
 * Holds a CloudRestoreChoiceFragment as an AppChoiceListener; the class declares no methods of its
 * own.
 */
package unnamed;

public final class PresenterHolder implements AppChoiceListener {
  public final CloudRestoreChoiceFragment presenter;

  public PresenterHolder(CloudRestoreChoiceFragment presenter) {
    this.presenter = presenter;
  }
}
