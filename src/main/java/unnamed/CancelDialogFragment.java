/*
 * Dialog asking the user to confirm cancelling, which reports its buttons and its cancel event to
 * the hosting activity through CancelCallback.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Fragment showing a dialog that asks the user to confirm cancelling the transfer.
 */
public final class CancelDialogFragment extends DialogFragment {

  /**
   * Throws ClassCastException if the hosting activity does not implement CancelCallback.
   */
  public final CancelCallback getCallback() {
    return (CancelCallback) getActivity();
  }

  /**
   * The positive button uses DialogClickListener mode 7 and the negative button mode 8. Cancelling
   * the dialog leads to onCancelConfirmed.
   */
  @Override
  public final Dialog onCreateDialog() {
    return getBuilder().setTitle(R.string.cancel_dialog_title)
        .setMessage(R.string.cancel_dialog_body)
        .setPositiveButton(R.string.cancel_transfer, new DialogClickListener(this, 7))
        .setNegativeButton(R.string.keep_going, new DialogClickListener(this, 8))
        .setOnCancelListener(new DialogCancelListener(this))
        .create();
  }
}
