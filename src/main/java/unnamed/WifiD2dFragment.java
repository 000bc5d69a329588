/*
 * Builds one of two pages through TemplateBuilder, chosen by the ios_wifi_d2d argument that
 * newInstance sets. Each variant sets an icon, a title, a description and a skip button whose
 * DelayedTask wraps the host activity with its own code.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class WifiD2dFragment extends BaseSetupFragment
{
    public static WifiD2dFragment newInstance(final boolean b) {
        final WifiD2dFragment wifiD2dFragment = new WifiD2dFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("ios_wifi_d2d", b);
        wifiD2dFragment.setArguments(bundle);
        return wifiD2dFragment;
    }
    
    @Override
    public final int getMetricsCategory() {
        return 12;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final TemplateBuilder create = TemplateBuilder.create(this, layoutInflater, viewGroup);
        // A fragment created without newInstance reads false here.
        if (this.arguments.getBoolean("ios_wifi_d2d")) {
            create.setIcon(2131230893);
            create.setTitle(2131886338);
            create.setDescription(2131886337);
            // The cast throws ClassCastException unless the host implements SetupFlow.
            final SetupFlow setupFlow = (SetupFlow)this.requireActivity();
            setupFlow.getClass();
            create.setSkipButton(new DelayedTask(setupFlow, 15));
        }
        else {
            create.setIcon(2131230894);
            create.setTitle(2131886278);
            final boolean hasAccounts = AccountUtils.hasAccounts(this.requireContext());
            final boolean shouldTransferIosNotes = BackupFeatureConfigProvider.shouldTransferIosNotes();
            // The description depends on accounts and the iOS notes setting; for example, accounts
            // present and notes off give 2131886339.
            int n;
            if (hasAccounts) {
                if (shouldTransferIosNotes) {
                    n = 2131886340;
                }
                else {
                    n = 2131886339;
                }
            }
            else if (shouldTransferIosNotes) {
                n = 2131886342;
            }
            else {
                n = 2131886341;
            }
            create.setDescription(n);
            // This variant needs the host to implement TransferIntroCallbacks instead of
            // SetupFlow.
            final TransferIntroCallbacks callbacks = (TransferIntroCallbacks)this.requireActivity();
            callbacks.getClass();
            create.setSkipButton(new DelayedTask(callbacks, 14));
        }
        // No primary button was set, so TemplateBuilder adds only the skip button.
        return create.build();
    }
}
