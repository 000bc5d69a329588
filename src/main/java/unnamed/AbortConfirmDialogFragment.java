/*
 * Builds a confirmation dialog from fixed string resources. Its negative button does nothing, and
 * its positive button passes this fragment to a DialogClickListener with code 10.
 */
package unnamed;

import android.app.Dialog;

public final class AbortConfirmDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog() {
        return getBuilder()
                .setTitle(2131886267)
                .setMessage(2131886266)
                .setNegativeButton(2131886145, NoOpClickListener.NO_OP)
                .setPositiveButton(2131886168, new DialogClickListener(
                        this, 10))
                .create();
    }
}
