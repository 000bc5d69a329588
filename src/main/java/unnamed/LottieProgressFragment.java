/*
 * Shows transfer progress with a Lottie animation, a progress bar with summary text, a status line
 * and a Pause secondary button. onCreateView builds the views, hands the bar and summary to a
 * ProgressController, then calls updateVisibility and showContent; updateProgress later feeds
 * progress to that controller. The animation is paused and resumed with the fragment, and
 * onDestroyView drops every view reference, so those callbacks check for null first.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.setupdesign.GlifLayout;

/**
 * Not final, so updateVisibility and showContent can be overridden.
 */
public class LottieProgressFragment extends BaseSetupFragment {
    protected LottieAnimationView animationView;
    protected GlifLayout layout;
    protected ProgressController progressController;
    protected TextView summaryText;
    /**
     * Read on each visibility update; set in onCreateView from MigrationSession.getInstance().
     */
    protected MigrationSession settingsManager;
    private TextView statusText;
    private ProgressBar progressBar;

    @Override
    public final int getMetricsCategory() {
        return 19;
    }

    @Override
    public final void onPause() {
        super.onPause();
        LottieAnimationView lottieAnimationView = this.animationView;
        // animationView is null before onCreateView and after onDestroyView.
        if (lottieAnimationView != null) {
            lottieAnimationView.c();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.i(-1);
            this.animationView.d();
        }
    }

    @Override
    public void updateVisibility() {
        // Needs onCreateView to have filled the fields. While the session is not idle, the
        // animation, bar and summary show and the status line hides; otherwise it is the reverse.
        if (this.settingsManager.isNotIdle()) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.animationView.setVisibility(View.VISIBLE);
            this.summaryText.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.GONE);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.animationView.setVisibility(View.GONE);
        this.summaryText.setVisibility(View.GONE);
        this.statusText.setVisibility(View.VISIBLE);
    }

    public final void updateProgress(TransferProgressProto transferProgressProto) {
        // Works only while the view exists, since progressController is null before onCreateView
        // and after onDestroyView.
        this.progressController.update(getActivity(), transferProgressProto);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.b();
        }
        // Clearing the view references keeps the fragment from holding the destroyed views;
        // onPause and onResume then skip the animation calls.
        this.layout = null;
        this.summaryText = null;
        this.progressBar = null;
        this.progressController = null;
        this.statusText = null;
        this.animationView = null;
    }

    public void showContent() {
        setHeaderText(this.layout, R.string.ios_move_in_progress_2);
        // The first setVisibility is replaced at once by the idle check, so the animation ends up
        // visible only while the session is not idle. The summary text is hidden here even if
        // updateVisibility just showed it, and the controller is marked started.
        this.animationView.setVisibility(View.VISIBLE);
        int i;
        LottieAnimationView lottieAnimationView = this.animationView;
        if (this.settingsManager.isNotIdle()) {
            i = 0;
        } else {
            i = 8;
        }
        lottieAnimationView.setVisibility(i);
        this.progressController.started = true;
        this.summaryText.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        boolean z = false;
        this.layout = (GlifLayout) layoutInflater.inflate(R.layout.quantum_s_transfer_progress, viewGroup, false);
        this.settingsManager = MigrationSession.getInstance();
        // Phase 2 selects the background-transfer description, and the same flag is passed on to
        // ProgressController.
        if (MigrationSession.getActiveTransferPhase() == 2) {
            z = true;
        }
        this.statusText = (TextView) this.layout.findViewById(R.id.transfer_summary_text);
        this.statusText.setText(getDescriptionText(z));
        initDescription(this.statusText);
        this.animationView = (LottieAnimationView) this.layout.findViewById(R.id.transferring_animation_view);
        // Loads the dark or light animation to match the current theme; the listener is built with
        // the animation view and the code 2.
        LottieLoader.fromRawRes(getContext(), ThemeHelper.isDarkTheme(getContext()) ? R.raw.transferring_dark_lottie : R.raw.transferring_lottie).addListener(new AnimationViewListener(this.animationView, 2));
        FooterBarMixin footerBarMixin = this.layout.getMixin(FooterBarMixin.class);
        ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(getContext());
        buttonConfigBuilder.setText(R.string.transfer_move_in_progress_pause_button);
        buttonConfigBuilder.listener = new ClickListener(this, 13);
        buttonConfigBuilder.style = 7;
        buttonConfigBuilder.theme = R.style.SudGlifButton_Secondary;
        footerBarMixin.setSecondaryButton(buttonConfigBuilder.build());
        TextView textView = (TextView) this.layout.findViewById(R.id.header_text);
        boolean isStateFlagSet = this.settingsManager.isStateFlagSet();
        int i = R.string.ios_move_in_progress;
        // When the session's state flag is set, the header switches to the resumed wording.
        if (isStateFlagSet) {
            i = R.string.ios_move_resumed;
        }
        textView.setText(i);
        ((ViewStub) this.layout.findViewById(R.id.progress_status_container)).inflate();
        // Views inside a ViewStub join the hierarchy only once it is inflated, so the stub must be
        // inflated before progress_bar and progress_bar_text are looked up.
        this.progressBar = (ProgressBar) this.layout.findViewById(R.id.progress_bar);
        this.progressBar.setProgressBackgroundTintList(this.layout.c);
        this.progressBar.setFocusableInTouchMode(true);
        this.summaryText = (TextView) this.layout.findViewById(R.id.progress_bar_text);
        this.progressController = new ProgressController(this.progressBar, this.summaryText, z);
        // updateVisibility runs before showContent, so showContent's settings win where the two
        // overlap.
        updateVisibility();
        showContent();
        return this.layout;
    }

    /** The text under the header: in the second phase the copy goes on while setup is finished. */
    private int getDescriptionText(boolean secondPhase) {
        return secondPhase ? R.string.transferring_in_background : R.string.ios_move_in_progress_description;
    }
}
