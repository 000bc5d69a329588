/*
 * Builds a retry screen with an illustration, instructions and a Try again primary button,
 * choosing its content by whether the source iOS is version 14 or later. On older versions the
 * icon also follows layout direction and the install hint is shown; on 14 or later the hint is
 * hidden.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.pixelmigrate.R;
import com.google.android.setupdesign.GlifLayout;

public final class IllustrationFragment extends BaseSetupFragment {
    /**
     * Holds the inflated screen root so it can be filled in and returned from onCreateView.
     */
    protected GlifLayout layout;

    @Override
    public final int getMetricsCategory() {
        return 43;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.layout = (GlifLayout) layoutInflater.inflate(R.layout.setup_signal_loading, viewGroup, false);
        ImageView imageView = (ImageView) this.layout.findViewById(R.id.loading_animation);
        TextView textView = (TextView) this.layout.findViewById(R.id.move_data_intro_text);
        // On iOS 14 or later the quickstart badge and its own instructions are used, and no
        // content description is set on the image in this branch.
        if (IosVersionHelper.getInstance().isIosFourteenOrLater()) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.quantum_gm_ic_ios_quickstart_badge_vd_theme_24, null));
            textView.setText(R.string.try_again_instructions_ios_14);
            this.layout.findViewById(R.id.install_signal_text).setVisibility(View.GONE);
        } else {
            int i;
            // Picks the icon variant that matches the reading direction of the layout.
            if (isLayoutRtl(getContext())) {
                i = R.drawable.quantum_gm_ic_ios_signal_with_phone_icon_vd_theme_24;
            } else {
                i = R.drawable.quantum_gm_ic_ios_phone_with_signal_icon_vd_theme_24;
            }
            imageView.setImageDrawable(getResources().getDrawable(i, null));
            imageView.setContentDescription(getContext().getText(R.string.signal_loading_animation_content_description));
            textView.setText(R.string.try_again_instructions);
            // The hint is set explicitly in both branches, so the result never depends on the
            // layout default.
            this.layout.findViewById(R.id.install_signal_text).setVisibility(View.VISIBLE);
        }
        FooterBarMixin footerBarMixin = this.layout.getMixin(FooterBarMixin.class);
        ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(getContext());
        buttonConfigBuilder.setText(R.string.opt_in_try_again);
        // The Try again button passes this fragment and the code 12 to ClickListener. The header
        // is set last, on the same inflated layout.
        buttonConfigBuilder.listener = new ClickListener(this, 12);
        buttonConfigBuilder.style = 4;
        buttonConfigBuilder.theme = R.style.SudGlifButton_Primary;
        footerBarMixin.setPrimaryButton(buttonConfigBuilder.build());
        setHeaderText(this.layout, R.string.connect_to_different_power_source);
        return this.layout;
    }
}
