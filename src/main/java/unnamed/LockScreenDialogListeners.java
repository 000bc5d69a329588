package unnamed;

import android.content.DialogInterface;

/** Dialog buttons of the lock screen entry that only close their dialog. */
public final class LockScreenDialogListeners implements DialogInterface.OnClickListener {
    /** Acknowledges the remaining-attempts warning. */
    public static final LockScreenDialogListeners ACKNOWLEDGE = new LockScreenDialogListeners();
    /** Goes on with the entry instead of canceling. */
    public static final LockScreenDialogListeners CONTINUE = new LockScreenDialogListeners();

    /**
     * Only the two shared instances exist; they act the same and differ only by name.
     */
    private LockScreenDialogListeners() {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored: every button just closes the dialog.
        dialog.dismiss();
    }
}
