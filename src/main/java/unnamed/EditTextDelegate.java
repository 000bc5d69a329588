package unnamed;

import android.text.TextWatcher;

/** The end-icon behaviour of a text field, with the watcher it adds to the field. */
public final class EditTextDelegate {
    public final TextWatcher textWatcher;

    public EditTextDelegate(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
}
