/*
 * Forwards a cancel of the confirm-cancel dialog to the activity's onCancelConfirmed, so
 * cancelling the dialog is handled the same way as confirming.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    public final CancelDialogFragment fragment;

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.getCallback().onCancelConfirmed();
    }

    public DialogCancelListener(final CancelDialogFragment fragment) {
        this.fragment = fragment;
    }
}
