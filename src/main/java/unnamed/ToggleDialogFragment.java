/*
 * Builds a dialog about restoring Wi-Fi, with an OK button handled by DialogClickListener and a
 * Done button that dismisses the dialog.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public final class ToggleDialogFragment extends BaseDialogFragment {

    @Override
    public final Dialog onCreateDialog() {
        // When the Wi-Fi restore choice screen flag is on, the message is the nearby text; when it
        // is off, it is the copy-after-setup text.
        return createBuilder().setTitle(R.string.ios_restore_wifi_text).setMessage(true != WifiD2dFlagsProvider.isWifiRestoreChoiceScreenEnabled() ? R.string.ios_restore_copy_after_setup_text : R.string.ios_restore_nearby_after_setup_text).setPositiveButton(R.string.action_dialog_ok, new DialogClickListener(this, 5)).setNegativeButton(R.string.done_button, ClickListeners.DISMISS).create();
    }

    /**
     * Starts with empty arguments; onCreateDialog reads none of them.
     */
    public static ToggleDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        ToggleDialogFragment toggleDialogFragment = new ToggleDialogFragment();
        toggleDialogFragment.setArguments(bundle);
        return toggleDialogFragment;
    }
}
