package unnamed;

import android.content.DialogInterface;

/** A dialog button listener that does nothing beyond the dialog's own closing. */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so one shared instance serves every dialog.
     */
    static final NoOpClickListener NO_OP = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
