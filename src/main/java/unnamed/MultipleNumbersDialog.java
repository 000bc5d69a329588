package unnamed;

import android.app.Dialog;

import com.google.android.apps.pixelmigrate.R;

/** Explains that the eSIM choice can't be turned off here while several numbers are selected. */
public final class MultipleNumbersDialog extends SafeDialogFragment {
    @Override
    public final Dialog onCreateDialog() {
        // OK only dismisses; the selection stays as it is.
        return createBuilder()
                .setTitle(R.string.multiple_numbers_dialog_title)
                .setMessage(R.string.multiple_numbers_dialog_message)
                .setPositiveButton(R.string.action_dialog_ok, ClickListeners.DISMISS)
                .create();
    }
}
