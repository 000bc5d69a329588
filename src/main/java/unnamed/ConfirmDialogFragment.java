/*
 * Builds an alert asking whether to skip the transfer; its only button is a cancel button with no
 * listener, so pressing it just closes the dialog.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.app.AlertDialog;
import android.app.Dialog;

public final class ConfirmDialogFragment extends BaseDialogFragment {

    @Override
    public final Dialog onCreateDialog() {
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.ios_skip_transfer_dialog_title).setMessage(R.string.ios_skip_transfer_dialog_text).setNegativeButton(R.string.opt_in_cancel, null);
        return builder.create();
    }
}
