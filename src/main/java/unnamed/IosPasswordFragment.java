/*
 * Inflates a setup-wizard layout with a masked text field. It adds a primary Next button that
 * calls submit and a secondary Skip button that calls the host's onBack. The hosting activity must
 * implement PasswordEntryListener, because both buttons reach it through a cast. The field
 * reference lives only between onCreateView and onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.apps.pixelmigrate.R;
import com.google.android.setupdesign.GlifLayout;

/**
 * Asks for the password of the iPhone's encrypted backup. Next hands the password to the host;
 * skip goes on without it, so the encrypted data is not copied.
 */
public final class IosPasswordFragment extends BaseSetupFragment {
    private EditText passwordEntry;

    /**
     * Throws ClassCastException when the activity does not implement PasswordEntryListener.
     */
    private PasswordEntryListener getListener() {
        return (PasswordEntryListener) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GlifLayout layout = (GlifLayout) inflater.inflate(R.layout.ios_password_fragment, container, false);
        setHeaderText(layout, R.string.ios_backup_password_title);
        layout.q(getText(R.string.ios_backup_password_description));
        passwordEntry = layout.findViewById(R.id.ios_backup_password_entry);
        // The password variation masks the typed characters.
        passwordEntry.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        FooterBarMixin footer = layout.j(FooterBarMixin.class);
        ButtonConfigBuilder next = new ButtonConfigBuilder(getContext());
        next.setText(R.string.ios_backup_password_next);
        next.listener = v -> submit();
        next.buttonType = 5;
        next.theme = R.style.SudGlifButton_Primary;
        footer.setPrimaryButton(next.build());
        ButtonConfigBuilder skip = new ButtonConfigBuilder(getContext());
        skip.setText(R.string.ios_backup_password_skip);
        skip.listener = v -> getListener().onBack();
        skip.buttonType = 7;
        skip.theme = R.style.SudGlifButton_Secondary;
        footer.setSecondaryButton(skip.build());
        return layout;
    }

    /** An empty field sends nothing. */
    private void submit() {
        CharSequence text = passwordEntry.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        // Copies the text character by character into a char array, so the password is handed over
        // without building a String from it.
        char[] password = new char[text.length()];
        for (int i = 0; i < password.length; i++) {
            password[i] = text.charAt(i);
        }
        // Clears the field before notifying the host, so the view no longer holds the typed
        // password.
        passwordEntry.setText("");
        getListener().onPasswordEntered(password);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the field reference once the view is gone so the destroyed view is not kept alive.
        passwordEntry = null;
    }

    @Override
    public int getMetricsCategory() {
        return 13;
    }
}
