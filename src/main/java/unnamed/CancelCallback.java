package unnamed;

/**
 * Callback implemented by the activity hosting a CancelDialogFragment.
 */
public interface CancelCallback {

  /**
   * Also called when the cancel dialog itself is cancelled.
   */
  void onCancelConfirmed();

  /**
   * Invoked when the user chooses to retry.
   */
  void onRetry3();
}
