/*
 * Builds the dialog confirming that the user wants to exit the transfer, using the eSIM variant of
 * the message when ThreadChecks.hasEsim reports one.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.app.AlertDialog;
import android.app.Dialog;

public final class ConfirmDialogFragment2 extends DialogFragment {

    @Override
    public final Dialog onCreateDialog() {
        AlertDialog.Builder dialog = getBuilder().setTitle(R.string.transfer_dialog_title);
        dialog = dialog.setMessage((ThreadChecks.hasEsim(getContext())) ? R.string.cable_cancel_dialog_body_with_esim : R.string.cable_cancel_dialog_body);
        // DialogClickListener mode 6 handles the positive button, while the negative button only
        // dismisses the dialog.
        dialog = dialog.setPositiveButton(R.string.update_ota_exit_button, new DialogClickListener(this, 6));
        dialog = dialog.setNegativeButton(R.string.common_cancel, ClickListeners.DISMISS);
        return dialog.create();
    }
}
