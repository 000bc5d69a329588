/*
 * Submits the fragment's current entry and lock screen type when the user presses the keyboard's
 * editor action, whatever the action ID or event.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/** Implementation of {@link TextView.OnEditorActionListener} for {@link PasswordEntryFragment} */
public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final PasswordEntryFragment owner;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PasswordEntryFragment fragment = owner;
        // The text is read when the action fires, so whatever is currently in the field is
        // submitted.
        fragment.submitLskf(fragment.lskfEntry.getText(), fragment.lockScreenType);
        // Returning true marks the action as handled.
        return true;
    }

    public PasswordEditorActionListener(PasswordEntryFragment owner) {
        this.owner = owner;
    }
}
