/*
 * Shows an intro page with a title, an image and two footer buttons. Their ClickListener codes 0
 * and 2 call the primary and secondary actions of the host activity's ActionCallbacks.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.setupdesign.GlifLayout;

public final class MigrationIntroFragment extends BaseSetupFragment
{
    public final ActionCallbacks getCallbacks() {
        // The host activity must implement ActionCallbacks; the cast runs again on every click.
        return (ActionCallbacks)this.requireActivity();
    }
    
    @Override
    public final int getMetricsCategory() {
        return 42;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final GlifLayout glifLayout = (GlifLayout)layoutInflater.inflate(2131558487, viewGroup, false);
        this.setTitleRes(glifLayout, 2131886476);
        ((ImageView)glifLayout.findViewById(2131362278)).setImageDrawable(DrawableUtils.getDrawable(this.requireContext(), 2131231027));
        final FooterBarMixin footerBarMixin = glifLayout.getMixin(FooterBarMixin.class);
        final ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(this.requireContext());
        buttonConfigBuilder.setText(2131886497);
        // Code 0 makes ClickListener call onPrimaryAction, and this fragment is the target type
        // that code casts to.
        buttonConfigBuilder.listener = new ClickListener(this, 0);
        buttonConfigBuilder.buttonType = 7;
        buttonConfigBuilder.theme = 2131952122;
        footerBarMixin.setPrimaryButton(buttonConfigBuilder.build());
        final ButtonConfigBuilder buttonConfigBuilder2 = new ButtonConfigBuilder(this.requireContext());
        buttonConfigBuilder2.setText(2131886573);
        // Code 2 leads to onSecondaryAction through the same cast.
        buttonConfigBuilder2.listener = new ClickListener(this, 2);
        buttonConfigBuilder2.buttonType = 5;
        buttonConfigBuilder2.theme = 2131952121;
        footerBarMixin.setSecondaryButton(buttonConfigBuilder2.build());
        return glifLayout;
    }
}
