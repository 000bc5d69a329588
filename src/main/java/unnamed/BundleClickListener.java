package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * The confirm button of {@link RestoreConfirmDialog} when nothing is being copied yet: it reads
 * the dialog's flags and leaves the whole flow or goes on without the restore.
 */
public final class BundleClickListener implements DialogInterface.OnClickListener {
    private final RestoreConfirmDialog dialog;
    private final Bundle args;

    /** kind names the button; this dialog has only the one. */
    public BundleClickListener(RestoreConfirmDialog dialog, Bundle args, int kind) {
        this.dialog = dialog;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Callbacks are fetched at click time, not when the listener is made.
        RestoreFlowCallbacks callbacks = dialog.getCallbacks();
        // A missing should_quit_flow reads as false, so the flow goes on.
        if (args.getBoolean("should_quit_flow")) {
            callbacks.onSkip();
        } else {
            callbacks.onContinue();
        }
    }
}
