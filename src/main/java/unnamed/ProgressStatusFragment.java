/*
 * Shows a scanning-apps screen with an indeterminate progress bar, a status line and a Cancel
 * secondary button. updateVisibility shows the bar while the migration session is not idle and the
 * status line otherwise, so exactly one of them is visible. onCreateView calls it after both views
 * are found.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.setupdesign.GlifLayout;

public final class ProgressStatusFragment extends BaseSetupFragment {
    protected GlifLayout layout;
    private TextView statusText;
    private ProgressBar progressBar;

    @Override
    public final int getMetricsCategory() {
        return 49;
    }

    @Override
    public final void updateVisibility() {
        // Needs onCreateView to have run, since both fields are set there.
        if (MigrationSession.getInstance().isNotIdle()) {
            this.statusText.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            return;
        }
        this.statusText.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.layout = (GlifLayout) layoutInflater.inflate(R.layout.quantum_inline_error_with_progress_status, viewGroup, false);
        setHeaderText(this.layout, R.string.scanning_app_progress_update);
        ((ViewStub) this.layout.findViewById(R.id.inline_error_progress_container)).inflate();
        // The progress views live in a ViewStub, which has to be inflated before
        // inline_error_progress_bar can be found.
        this.progressBar = (ProgressBar) this.layout.findViewById(R.id.inline_error_progress_bar);
        this.progressBar.setProgressBackgroundTintList(this.layout.c);
        this.progressBar.setFocusableInTouchMode(true);
        // Indeterminate, so the bar shows activity rather than an amount.
        this.progressBar.setIndeterminate(true);
        FooterBarMixin footerBarMixin = this.layout.getMixin(FooterBarMixin.class);
        ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(getContext());
        buttonConfigBuilder.setText(R.string.inline_error_cancel_button);
        buttonConfigBuilder.listener = new ClickListener(this, 15);
        buttonConfigBuilder.style = 7;
        buttonConfigBuilder.theme = R.style.SudGlifButton_Secondary;
        footerBarMixin.setSecondaryButton(buttonConfigBuilder.build());
        // Found before updateVisibility, which reads it.
        this.statusText = (TextView) this.layout.findViewById(R.id.inline_error_status_text);
        updateVisibility();
        return this.layout;
    }
}
