/*
 * Shows the PIN or password field of the lock screen step, switching the keyboard and hint by lock
 * screen type. Entered text goes to the host listener through submitLskf, and the host reports the
 * check back through onLskfResult, which clears the field and shows the error. The view fields
 * exist only between onCreateView and onDestroyView, so onLskfResult must arrive while the view is
 * alive.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.apps.pixelmigrate.R;
import com.google.android.setupdesign.GlifLayout;

/** Fragment containing the PIN or password entry field. */
public final class PasswordEntryFragment extends LockScreenFragment {
    public EditText lskfEntry;
    public TextView errorView;

    /**
     * Only the arguments are set here; the lock screen type and device name travel in them so they
     * survive the fragment being recreated.
     */
    public static PasswordEntryFragment newInstance(LockScreenType lockScreenType, String deviceName) {
        PasswordEntryFragment fragment = new PasswordEntryFragment();
        fragment.setArguments(createArguments(lockScreenType, deviceName));
        return fragment;
    }

    /**
     * Hands the entered text to the host: a PIN goes to onError, a password to onLskfSet. Nothing
     * is sent while the field is empty.
     */
    public void submitLskf(CharSequence entered, LockScreenType type) {
        // An empty submit, for example pressing next with nothing typed, sends nothing and leaves
        // the screen as it is.
        if (listener == null || entered == null || entered.length() == 0) {
            return;
        }
        String lskf = entered.toString();
        if (type == LockScreenType.PIN) {
            listener.onError(lskf);
        } else {
            listener.onLskfSet(lskf);
        }
    }

    @Override
    public void onLskfResult(LskfCheckResult lskfResult) {
        // Clears the entry so the user can try again, then shows the error and moves
        // accessibility focus to it.
        lskfEntry.setText("");
        // The message comes from the result, so each kind of failed check can show its own text.
        errorView.setText(getErrorMessage(lskfResult));
        errorView.setVisibility(View.VISIBLE);
        // Accessibility focus makes screen readers announce the error after a failed attempt.
        errorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed views be freed; any later call to
        // onLskfResult would then fail on the null field.
        lskfEntry = null;
        errorView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        GlifLayout view = (GlifLayout) inflater.inflate(R.layout.password_entry_fragment, parent, false);
        setHeaderText(view, getInstructionTitle());

        lskfEntry = view.findViewById(R.id.lskf_entry);
        // A PIN gets a numeric keyboard with masked digits; any other type gets a masked text
        // keyboard.
        if (lockScreenType == LockScreenType.PIN) {
            lskfEntry.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            lskfEntry.setHint(R.string.lskf_pin_hint);
        } else {
            lskfEntry.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            lskfEntry.setHint(R.string.lskf_password_hint);
        }
        // The editor action listener lets the keyboard's action key submit the entry, in addition
        // to the footer button.
        lskfEntry.setOnEditorActionListener(new PasswordEditorActionListener(this));
        errorView = view.findViewById(R.id.error_text);

        // Builds the cancel and next buttons, each with its own ClickHandler code, and passes them
        // to the footer bar mixin of the inflated layout.
        FooterBarMixin footerBarMixin = view.j(FooterBarMixin.class);
        ButtonConfigBuilder cancelButton = new ButtonConfigBuilder(s());
        cancelButton.setText(2131886134);
        cancelButton.listener = new ClickHandler(this, 9);
        cancelButton.buttonType = 2;
        cancelButton.theme = 2131952121;
        footerBarMixin.g(cancelButton.build());
        ButtonConfigBuilder nextButton = new ButtonConfigBuilder(s());
        nextButton.setText(R.string.lskf_next);
        nextButton.listener = new ClickHandler(this, 10);
        nextButton.buttonType = 5;
        nextButton.theme = 2131952122;
        footerBarMixin.f(nextButton.build());
        return view;
    }

    @Override
    public int getMetricsCategory() {
        return 31;
    }
}
