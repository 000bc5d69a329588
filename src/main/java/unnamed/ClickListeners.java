package unnamed;

import android.content.DialogInterface;

/** Dialog button listeners that cancel or dismiss the dialog. */
final class ClickListeners {
    /**
     * cancel also runs the dialog's cancel listener; dismiss does not.
     */
    static final DialogInterface.OnClickListener CANCEL = (dialog, which) -> dialog.cancel();
    static final DialogInterface.OnClickListener DISMISS = (dialog, which) -> dialog.dismiss();

    private ClickListeners() {
    }
}
