/*
 * Builds a confirm dialog whose texts and positive action depend on flags in its arguments;
 * newInstance stores is_transferring, is_deferred and should_quit_flow. onCreateDialog tries the
 * cloud-restore variant first, then the transferring one, then the default one. Every variant gets
 * the same cancel button.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public final class RestoreConfirmDialog extends SafeDialogFragment
{
    public static RestoreConfirmDialog newInstance(final boolean b, final boolean b2, final boolean b3) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("is_transferring", b);
        bundle.putBoolean("is_deferred", b2);
        bundle.putBoolean("should_quit_flow", b3);
        final RestoreConfirmDialog restoreConfirmDialog = new RestoreConfirmDialog();
        restoreConfirmDialog.setArguments(bundle);
        return restoreConfirmDialog;
    }
    
    private final boolean isDeferred() {
        // Defaults to true when the key is absent, while the other flags read here default to
        // false.
        return this.arguments.getBoolean("is_deferred", true);
    }
    
    public final RestoreFlowCallbacks getCallbacks() {
        return (RestoreFlowCallbacks)this.requireActivity();
    }

    public final RestoreFlowCallbacks getListener() {
        return this.getCallbacks();
    }
    
    @Override
    public final Dialog onCreateDialog() {
        final Bundle args = this.arguments;
        final AlertDialog.Builder builder = this.createBuilder();
        // is_cloud_restore is checked before is_transferring, so it wins when both are true.
        if (args.getBoolean("is_cloud_restore")) {
            builder.setTitle(2131886568);
            builder.setMessage(this.isDeferred() ? 2131886566 : 2131886567);
            builder.setPositiveButton(2131886134, new DialogClickListener(this, 2));
        }
        else if (args.getBoolean("is_transferring")) {
            builder.setTitle(2131886565);
            builder.setMessage(2131886562);
            builder.setPositiveButton(2131886563, new DialogClickListener(this, 3));
        }
        else {
            builder.setTitle(2131886564);
            builder.setMessage(this.isDeferred() ? 2131886560 : 2131886561);
            // BundleClickListener receives the arguments bundle together with code 1.
            builder.setPositiveButton(2131886133, new BundleClickListener(this, args, 1));
        }
        builder.setNegativeButton(2131886559, ClickListeners.CANCEL);
        return builder.create();
    }
}
