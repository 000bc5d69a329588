/*
 * Builds a confirmation page from a GlifLayout with two footer buttons: a secondary one handled by
 * ClickHandler code 17 and a primary one by code 18.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

public final class ConfirmationFragment extends BaseSetupFragment
{
    @Override
    public final int getMetricsCategory() {
        return 51;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final GlifLayout glifLayout = (GlifLayout)layoutInflater.inflate(2131558482, viewGroup, false);
        final FooterBarMixin footerBarMixin = glifLayout.getMixin(FooterBarMixin.class);
        final ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(this.requireContext());
        buttonConfigBuilder.setText(2131886144);
        buttonConfigBuilder.listener = new ClickHandler(this, 17);
        // Type 5 with the first theme marks the secondary button and type 7 with the second marks
        // the primary, the same pairing every page here uses.
        buttonConfigBuilder.buttonType = 5;
        buttonConfigBuilder.theme = 2131952121;
        // Each button comes from its own builder, so settings never carry over from one to the
        // other.
        footerBarMixin.setSecondaryButton(buttonConfigBuilder.build());
        final ButtonConfigBuilder buttonConfigBuilder2 = new ButtonConfigBuilder(this.requireContext());
        buttonConfigBuilder2.setText(2131886147);
        buttonConfigBuilder2.listener = new ClickHandler(this, 18);
        buttonConfigBuilder2.buttonType = 7;
        buttonConfigBuilder2.theme = 2131952122;
        footerBarMixin.setPrimaryButton(buttonConfigBuilder2.build());
        return glifLayout;
    }
}
