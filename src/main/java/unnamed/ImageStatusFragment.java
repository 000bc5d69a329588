/*
 * Shows a screen saying the move goes on in the background, with a cloud-done image, a Cancel
 * secondary button and a status line. updateVisibility hides that status line while the migration
 * session is not idle, and onCreateView calls it once the views exist.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.setupdesign.GlifLayout;

public final class ImageStatusFragment extends BaseSetupFragment {
    protected GlifLayout layout;
    private TextView statusText;

    @Override
    public final int getMetricsCategory() {
        return 48;
    }

    @Override
    public final void updateVisibility() {
        // Uses Android's visibility constants by value: 8 is View.GONE and 0 is View.VISIBLE, so
        // the text shows only while the session is idle. Requires onCreateView to have set
        // statusText.
        TextView textView = this.statusText;
        int i;
        if (MigrationSession.getInstance().isNotIdle()) {
            i = 8;
        } else {
            i = 0;
        }
        textView.setVisibility(i);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int i;
        this.layout = (GlifLayout) layoutInflater.inflate(R.layout.quantum_inline_error_with_image_status, viewGroup, false);
        ImageView imageView = (ImageView) this.layout.findViewById(R.id.inline_error_image);
        // Right-to-left layouts get the mirrored cloud icon.
        if (isLayoutRtl(getContext())) {
            i = R.drawable.quantum_gm_ic_cloud_done_rtl_vd_theme_24;
        } else {
            i = R.drawable.quantum_gm_ic_cloud_done_vd_theme_24;
        }
        imageView.setImageDrawable(getResources().getDrawable(i, null));
        FooterBarMixin footerBarMixin = this.layout.getMixin(FooterBarMixin.class);
        ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(getContext());
        buttonConfigBuilder.setText(R.string.inline_error_cancel_button);
        buttonConfigBuilder.listener = new ClickListener(this, 14);
        buttonConfigBuilder.style = 7;
        buttonConfigBuilder.theme = R.style.SudGlifButton_Secondary;
        footerBarMixin.setSecondaryButton(buttonConfigBuilder.build());
        setHeaderText(this.layout, R.string.move_in_progress_in_background);
        // statusText must be found before updateVisibility runs, because updateVisibility reads
        // it.
        this.statusText = (TextView) this.layout.findViewById(R.id.inline_error_text);
        updateVisibility();
        return this.layout;
    }
}
