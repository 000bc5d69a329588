package unnamed;

import android.text.TextWatcher;

/** The input behaviour of a text field, with the watcher it adds to the field. */
public final class InputDelegate {
    /**
     * Final, so a delegate always holds the same watcher.
     */
    public final TextWatcher textWatcher;

    public InputDelegate(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
}
