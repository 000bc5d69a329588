/*
 * Shows the Wi-Fi D2D reconnecting screen, whose icon, title and description depend on the
 * session's useAlternateMessage. A secondary cloud-escape button is added only when
 * canShowCloudEscape allows it. A primary button is added in both branches, and its label and
 * action depend on provisioning and the session's state-machine state. Clicks go through
 * ReconnectClickListener to the activity, which getHost casts to ReconnectingListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

public final class WifiD2dReconnectingFragment extends BaseSetupFragment {
    private final TagLogger logger = new TagLogger("WifiD2dReconnectingFragment");

    public final ReconnectingListener getHost() {
        // Throws ClassCastException if the activity does not implement ReconnectingListener.
        return (ReconnectingListener) this.getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        GlifLayout layout = (GlifLayout) inflater.inflate(2131558499, group, false);
        // When alternate is true, this selects drawable 2131230893, title 2131886269 and
        // 2131886268 for p. When it is false, it selects 2131230895, 2131886309 and 2131886270.
        boolean alternate = MigrationSession.getInstance().useAlternateMessage();
        layout.r(this.getContext().getDrawable(alternate ? 2131230893 : 2131230895));
        this.setTitle(layout, true != alternate ? 2131886309 : 2131886269);
        layout.p(true != alternate ? 2131886270 : 2131886268);
        FooterMixin mixin = layout.j(FooterMixin.class);
        if (MigrationSession.getInstance().canShowCloudEscape(this.getContext())) {
            this.logger.info("Showing cloud escape button.");
            ButtonConfigBuilder builder = new ButtonConfigBuilder(this.getContext());
            builder.setText(2131886193);
            builder.buttonType = 5;
            // Action 1, so a click on this button calls onContinue3 on the activity.
            builder.listener = new ReconnectClickListener(this, 1);
            builder.theme = 2131952121;
            mixin.setSecondaryButton(builder.build());
        } else {
            this.logger.info("Not showing cloud escape button - transfer has started or cloud escape is unsupported.");
        }
        // When the device is provisioned and the state-machine state is not 3, the primary button
        // gets action 2, which ReconnectClickListener sends to onCancel through its default
        // branch. Otherwise the button gets a different label and action 0, which also calls
        // onCancel.
        if (DeviceUtils.isDeviceProvisioned(this.getContext()) && MigrationSession.getInstance().getStateMachineState() != 3) {
            ButtonConfigBuilder builder = new ButtonConfigBuilder(this.getContext());
            builder.setText(2131886133);
            builder.listener = new ReconnectClickListener(this, 2);
            builder.buttonType = 7;
            builder.theme = 2131952122;
            mixin.setPrimaryButton(builder.build());
        } else {
            ButtonConfigBuilder builder = new ButtonConfigBuilder(this.getContext());
            builder.setText(2131886136);
            builder.listener = new ReconnectClickListener(this, 0);
            builder.buttonType = 7;
            builder.theme = 2131952122;
            mixin.setPrimaryButton(builder.build());
        }
        return layout;
    }

    @Override
    public final int getMetricsCategory() {
        return 44;
    }
}
