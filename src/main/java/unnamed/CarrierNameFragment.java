/*
 * Shows a success screen whose header names the carrier given in the "carrier_name" argument, with
 * a single primary Next button in the footer.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

public final class CarrierNameFragment extends BaseSetupFragment {

    @Override
    public final int getMetricsCategory() {
        return 38;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        GlifLayout glifLayout = (GlifLayout) layoutInflater.inflate(R.layout.add_google_account_success, null);
        // The carrier name read from the fragment arguments fills the placeholder of the
        // connection-success title through formatString.
        setHeaderText(glifLayout, formatString(R.string.carrier_connection_success_title, arguments.getString("carrier_name")));
        FooterBarMixin footerBarMixin = glifLayout.getMixin(FooterBarMixin.class);
        ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(getContext());
        buttonConfigBuilder.setText(R.string.next_button_title);
        // The listener is built with this fragment and the code 11. Style and theme set the
        // button's look, and build() turns the config into the footer's primary button.
        buttonConfigBuilder.listener = new ClickListener(this, 11);
        buttonConfigBuilder.style = 5;
        buttonConfigBuilder.theme = R.style.SudGlifButton_Primary;
        footerBarMixin.setPrimaryButton(buttonConfigBuilder.build());
        return glifLayout;
    }
}
