/*
 * Builds an alert with a title, a message and one positive button, which DialogClickListener
 * handles with code 4.
 */
package unnamed;

import android.app.Dialog;

public final class AndroidRestoreDialog extends SafeDialogFragment
{
    public RestoreDialogCallbacks callbacks;
    
    @Override
    public final Dialog onCreateDialog() {
        // Fails at once with NullPointerException when callbacks was never assigned.
        this.callbacks.getClass();
        return this.createBuilder().setTitle(2131886517).setMessage(2131886516).setPositiveButton(2131886163, new DialogClickListener(this, 4)).create();
    }
}
