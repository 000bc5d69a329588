/*
 * Error screen for a failed device connection. onCreateView inflates the layout and passes the
 * failure cause and first-phase flag from the arguments to showFailure. showFailure rebuilds the
 * footer with a retry action and an end action, both starting with View.GONE. It then sets, per
 * cause, the title, the message and which of the two gets View.VISIBLE. Outside the first flow
 * phase a back action is set in the secondary slot and retry is given View.GONE. Footer clicks go
 * to ClickListener with codes 8, 9 and 10.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.setupdesign.GlifLayout;

/**
 * Shows device connection errors.
 */
public final class DeviceNotSupportedFragment extends BaseSetupFragment {

    private static final TagLogger logger = new TagLogger("DeviceNotSupportedFragment");
    /**
     * Set in onCreateView and cleared in onDestroyView; showFailure needs it to be non-null.
     */
    private GlifLayout layout;
    /**
     * The cause last shown, where 0 means nothing has been shown yet.
     */
    private int failureCause;

    public final DeviceSetupCallbacks getCallbacks() {
        // The host activity is cast, so a host that does not implement DeviceSetupCallbacks causes
        // a ClassCastException.
        return (DeviceSetupCallbacks) this.w();
    }

    @Override
    public final int getMetricsCategory() {
        return 10;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.layout = null;
    }

    public final void showFailure(int cause, boolean isInFirstFlowPhase) {
        // A repeated cause returns without rebuilding anything; this also means a cause of 0 from
        // the arguments renders nothing, since onCreateView resets the field to 0.
        if (cause == this.failureCause) {
            return;
        }
        this.failureCause = cause;
        TextView textView = layout.findViewById(R.id.sud_layout_description);
        ImageView imageView = layout.findViewById(R.id.sud_icon);
        // The icon stays hidden in every case except 14.
        imageView.setVisibility(View.GONE);
        dcd navigationMixin = (dcd) layout.j(dcd.class);
        dce navigationConfig = new dce(s());
        navigationConfig.b(R.string.common_ui_retry_button_label);
        navigationConfig.b = new ClickListener(this, 8);
        navigationConfig.c = 5;
        navigationConfig.d = R.style.SudGlifButton_Primary;
        navigationMixin.f(navigationConfig.a());
        FooterButton bar = navigationMixin.e;
        bar.d(View.GONE);
        dce secondaryNavigationConfig = new dce(s());
        secondaryNavigationConfig.b(R.string.common_ui_end_button_label);
        secondaryNavigationConfig.b = new ClickListener(this, 9);
        secondaryNavigationConfig.c = 0;
        secondaryNavigationConfig.d = R.style.SudGlifButton_Secondary;
        navigationMixin.g(secondaryNavigationConfig.a());
        FooterButton secondaryBar = navigationMixin.f;
        secondaryBar.d(View.GONE);
        // Causes 2, 4 to 7 and 11 to 13 show retry, as does any unknown cause, which also logs a
        // warning. Causes 3, 8, 9, 10 and 14 show the end action instead.
        switch (cause) {
            case 2:
                setTitleRes(layout, R.string.setup_incompatible_device_dialog_title);
                textView.setText(
                        TextUtils.expandTemplate(E(R.string.setup_incompatible_device_dialog_message),
                                DeviceNames.deviceName(this.s())));
                bar.d(View.VISIBLE);
                break;
            case 3:
                setTitleRes(layout, R.string.setup_end_transfer);
                textView.setText(R.string.setup_end_transfer_dialog_message);
                secondaryBar.d(View.VISIBLE);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
            case 13:
                setTitleRes(layout, R.string.setup_error);
                textView.setText(R.string.setup_service_not_started_error);
                bar.d(View.VISIBLE);
                break;
            case 8:
                setTitleRes(layout, R.string.setup_error);
                textView.setText(R.string.setup_service_self_not_started_error);
                secondaryBar.d(View.VISIBLE);
                break;
            case 9:
                setTitleRes(layout, R.string.setup_incompatible_device_warning_title);
                textView.setText(R.string.setup_incompatible_device_warning_summary);
                secondaryBar.d(View.VISIBLE);
                break;
            case 10:
                setTitleRes(layout, R.string.setup_connection_timeout_dialog_title);
                textView.setText(R.string.setup_connection_timeout_dialog_message);
                secondaryBar.d(View.VISIBLE);
                break;
            case 14:
                layout.r(u().getDrawable(R.drawable.quantum_ic_wifi_off_vd_theme_24, null));
                // The header icon is tinted with the colorError color resolved from the current
                // theme.
                int color =  resolveColorAttr(s(), R.attr.colorError);
                layout.m().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                setTitleRes(layout, R.string.wifi_lost_description);
                textView.setText(R.string.wifi_lost_title);
                imageView.setImageDrawable(u().getDrawable(R.drawable.ic_warning_googblue_24, null));
                imageView.setVisibility(View.VISIBLE);
                secondaryBar.d(View.VISIBLE);
                break;
            default:
                setTitleRes(layout, R.string.setup_end_transfer);
                textView.setText(R.string.setup_service_not_started_error);
                bar.d(View.VISIBLE);
                logger.warning("Handshake failure  %d  not expected, setting a default title",
                        cause);
                break;
        }

        // Here retry gets View.GONE whatever the cause was, and the back action, with click code
        // 10, gets View.VISIBLE.
        if (!isInFirstFlowPhase) {
            dce tertiaryActionConfig = new dce(s());
            tertiaryActionConfig.b(R.string.restore_back);
            tertiaryActionConfig.b = new ClickListener(this, 10);
            tertiaryActionConfig.c = 7;
            tertiaryActionConfig.d = R.style.SudGlifButton_Secondary;
            navigationMixin.g(tertiaryActionConfig.a());
            navigationMixin.f.d(View.VISIBLE);
            bar.d(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layout = (GlifLayout) inflater.inflate(R.layout.device_not_supported_fragment, null);
        // The reset keeps the duplicate check in showFailure from skipping the new layout when the
        // view is recreated.
        this.failureCause = 0;
        showFailure(
                this.l.getInt("attached_device_failure_cause"),
                this.l.getBoolean("is_in_first_flow_phase"));
        return this.layout;
    }
}
