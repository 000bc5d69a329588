/*
 * Builds a setup screen from a GlifLayout and gives it one footer button. The footer mixin is
 * taken from the inflated layout, and a single primary button is configured on it. Clicks on that
 * button go to an ActionClickListener bound to this fragment with code 17. The builder's type,
 * theme and listener are all set before build() is called. The screen reports metrics category 47.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupcompat.internal.TemplateLayout;
import com.google.android.setupdesign.GlifLayout;

public final class ActionButtonGlifFragment extends BaseSetupFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        TemplateLayout layout = (GlifLayout) inflater.inflate(2131558481, group, false);
        FooterMixin mixin = layout.j(FooterMixin.class);
        ButtonConfigBuilder builder = new ButtonConfigBuilder(this.getContext());
        builder.setText(2131886555);
        builder.listener = new ActionClickListener(this, 17);
        builder.buttonType = 7;
        builder.theme = 2131952122;
        mixin.setPrimaryButton(builder.build());
        return layout;
    }

    @Override
    public final int getMetricsCategory() {
        return 47;
    }
}
