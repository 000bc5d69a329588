package unnamed;

import android.text.TextWatcher;

/** The drop-down behaviour of a text field: its watcher and whether its popup shows. */
public class DropdownDelegate {
    public final TextWatcher textWatcher;
    /**
     * Not changed by this class. onPopupShowingChanged does nothing by default.
     */
    public boolean popupShowing;

    public DropdownDelegate(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /** Told when the popup opens or closes. */
    public void onPopupShowingChanged(boolean showing) {
    }
}
