package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.apps.pixelmigrate.R;

/**
 * Tells the user what happens without the iPhone's backup password (forgotten or skipped): the
 * data that the password protects is not copied. Going on tells the host to restore without it.
 */
public final class IosPasswordDialogFragment extends BaseDialogFragment {
    private static final String KEY_TYPE = "password_dialog_type";

    public static IosPasswordDialogFragment newInstance(PasswordDialogType type) {
        Bundle args = new Bundle();
        // The type is stored by its enum name in the arguments, so it survives the fragment being
        // recreated from them.
        args.putString(KEY_TYPE, type.name());
        IosPasswordDialogFragment fragment = new IosPasswordDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog() {
        // Any type other than FORGOT_PASSWORD, or a missing one, gets the skip title. Both kinds
        // share the message.
        boolean forgot = PasswordDialogType.FORGOT_PASSWORD.name()
                .equals(arguments.getString(KEY_TYPE));
        // Continue calls the host's onBack, so the host activity must implement
        // PasswordEntryListener.
        return getBuilder()
                .setTitle(forgot ? R.string.ios_password_forgot_dialog_title
                        : R.string.ios_password_skip_dialog_title)
                .setMessage(R.string.ios_password_dialog_message)
                .setNegativeButton(R.string.ios_password_dialog_back, ClickListeners.CANCEL)
                .setPositiveButton(R.string.ios_password_dialog_continue,
                        (dialog, which) -> ((PasswordEntryListener) getHostActivity()).onBack())
                .create();
    }
}
