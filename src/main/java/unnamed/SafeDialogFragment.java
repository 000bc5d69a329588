package unnamed;

import android.app.AlertDialog;

/**
 * Dialog base class that builds its dialog from the fragment's own context.
 */
public class SafeDialogFragment extends BaseDialogFragment
{
    protected final AlertDialog.Builder createBuilder() {
        // requireContext throws if the fragment is not attached.
        return new AlertDialog.Builder(this.requireContext());
    }
    
    @Override
    public final void show(final FragmentHost fragmentHost, final String s) {
        // Not shown again while a fragment with the same tag is present
        if (fragmentHost.findByTag(s) == null) {
            super.show(fragmentHost, s);
        }
    }
}
