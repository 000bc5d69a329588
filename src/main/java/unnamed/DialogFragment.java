package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * A fragment that shows a dialog: the dialog is made when the fragment's activity is created,
 * shown while the fragment is started and closed with its view; closing the dialog removes the
 * fragment.
 */
public class DialogFragment extends BaseFragment implements DialogInterface.OnDismissListener {

    private Dialog dialog;
    private boolean dismissed;
    private boolean viewDestroyed;

    /** Adds this fragment to the host under the tag; its dialog shows once the host runs it. */
    public void show(FragmentHost host, String tag) {
        // Reset so that a fragment shown again after a dismiss can be dismissed again.
        dismissed = false;
        TransactionRecord transaction = host.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    /** The same as {@link #show}. */
    public final void l(FragmentHost host, String tag) {
        show(host, tag);
    }

    public final Dialog getDialog() {
        return dialog;
    }

    /** Closes the dialog and removes this fragment. */
    public void dismiss() {
        // Closing the dialog calls onDismiss, which calls back here. The flag ends that loop and
        // keeps the fragment from being removed twice.
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Without a host there is no fragment to remove, so only the dialog closes.
        if (host != null) {
            TransactionRecord transaction = host.beginTransaction();
            transaction.remove(this);
            transaction.g();
        }
    }

    /** Closes the dialog; the same as dismiss. */
    public final void b() {
        dismiss();
    }

    protected AlertDialog.Builder getBuilder() {
        return new AlertDialog.Builder(requireContext());
    }

    protected AlertDialog.Builder createBuilder() {
        return getBuilder();
    }

    /** Makes the dialog; by default the one {@link #onCreateDialog()} makes. */
    public Dialog createDialog() {
        return onCreateDialog();
    }

    public Dialog onCreateDialog() {
        return new Dialog(requireContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewDestroyed = false;
        // Made here, after the view exists, so that the view can become the dialog's content.
        dialog = createDialog();
        View view = getView();
        if (view != null) {
            dialog.setContentView(view);
        }
        dialog.setOwnerActivity(requireActivity());
        // Set last. From here on, a dialog closed by the user removes the fragment.
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The dialog is hidden, not dismissed, so onStart can show the same dialog again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            // Marked and unhooked before closing, so closing the dialog along with the view does
            // not also remove the fragment.
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            // Null from here on, so onStart and onStop do nothing until a new dialog is made.
            dialog = null;
        }
    }

    /** A dialog closed by the user takes its fragment with it. */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!viewDestroyed) {
            dismiss();
        }
    }
}
