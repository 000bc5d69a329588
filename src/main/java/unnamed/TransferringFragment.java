/*
 * Setup-wizard screen shown while data moves from the source device. onCreateView builds the
 * layout, progress bar, status text, animation and two footer buttons, restores any progress
 * passed in by createArguments, and then updateUi picks one of four layouts from the
 * MigrationSession singleton: idle, not held, held without a timeout, or held with a timeout. In
 * the last case a runnable is posted on a Handler to continue through setup automatically.
 * onPause, onDestroyView and the idle layout remove that runnable, and onResume posts it again
 * when the conditions still allow it.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.setupdesign.GlifLayout;
import com.google.protobuf.contrib.android.ProtoParsers$InternalDontUse;

public class TransferringFragment extends BaseSetupFragment {
    protected ProgressController progressController;
    private ProgressBar progressBar;
    protected TextView statusText;
    private TextView titleView;
    private TextView messageView;
    protected GlifLayout suwLayout;
    private FooterBar primaryButton;
    private FooterBar secondaryButton;
    private LottieAnimationView animationView;
    private final TagLogger logger = new TagLogger("TransferringFragment");
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment.
     */
    private final Handler handler = new Handler();
    private final Runnable timeoutRunnable = new TimeoutRunnable(this, 16);
    /**
     * Read once when the fragment is built; zero or a negative value turns off automatic
     * continuing and selects the layout with both buttons.
     */
    private final long timeoutMillis = FeatureGate.INSTANCE.get().autoContinueTimeoutMillis();
    /**
     * Keeps scheduleTimeout from posting the runnable twice; cancelTimeout clears it so a later
     * schedule can post again.
     */
    private boolean timeoutScheduled = false;

    private final void cancelTimeout() {
        this.logger.verbose("Removing timeout, not automatically continuing through SUW");
        this.timeoutScheduled = false;
        // Removing callbacks that were never posted has no effect, so this can be called
        // repeatedly.
        this.handler.removeCallbacks(this.timeoutRunnable);
    }

    private final void scheduleTimeout() {
        if (!this.timeoutScheduled) {
            this.logger.verbose("Creating timeout to automatically continue through SUW: %d millis", new Object[]{Long.valueOf(this.timeoutMillis)});
            this.timeoutScheduled = true;
            this.handler.postDelayed(this.timeoutRunnable, this.timeoutMillis);
        }
    }

    /**
     * Builds the arguments this fragment reads back: final_hold is true only in flow phase 3, and
     * progress, when present, is nested in its own bundle under the protoparsers key.
     */
    public static Bundle createArguments(MigrationSession session) {
        Bundle args = new Bundle();
        args.putBoolean("final_hold", session.getFlowPhase() == 3);
        args.putString("source_device_model", session.getSourceDeviceModel());
        if (session.getTransferProgress() != null) {
            TransferProgressProto progress = session.getTransferProgress();
            // Wrapped the same way it is unwrapped in onCreateView.
            Bundle progressBundle = new Bundle();
            progressBundle.putParcelable("protoparsers", new ProtoParsers$InternalDontUse<>(null, progress));
            args.putParcelable("transfer_progress", progressBundle);
        }
        return args;
    }

    /**
     * Held means the fragment was not built in phase 3 and the session has not released its final
     * hold.
     */
    private final boolean isTransferHeld() {
        return !this.arguments.getBoolean("final_hold") && !MigrationSession.getInstance().isFinalHoldReleased();
    }

    /**
     * All three conditions must hold: a positive timeout, a session that is not idle, and a held
     * transfer.
     */
    private final boolean canAutoContinue() {
        return this.timeoutMillis > 0 && MigrationSession.getInstance().isNotIdle() && isTransferHeld();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing drops the pending timeout so setup does not continue while the screen is hidden.
        cancelTimeout();
        if (this.animationView != null) {
            this.animationView.c();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posts again the timeout that onPause removed, when the conditions still hold.
        if (canAutoContinue()) {
            scheduleTimeout();
        }
        if (this.animationView != null) {
            this.animationView.i(-1);
            this.animationView.d();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.suwLayout = (GlifLayout) inflater.inflate(2131558485, null);
        boolean isIos = MigrationSession.getSourcePlatform() == 2;
        initLayout(this.suwLayout, 2131886608);
        ((ViewStub) this.suwLayout.findViewById(R.id.apps_setup_progress)).inflate();
        this.progressBar = (ProgressBar) this.suwLayout.findViewById(R.id.progress_bar);
        this.progressBar.setProgressBackgroundTintList(this.suwLayout.c);
        this.progressBar.setFocusableInTouchMode(true);
        this.progressBar.setIndeterminate(true);
        this.statusText = (TextView) this.suwLayout.findViewById(R.id.status_text);
        this.titleView = (TextView) this.suwLayout.findViewById(R.id.sud_layout_title);
        this.titleView.setText(getTitleText(isIos));
        styleTitle(this.titleView);
        this.messageView = (TextView) this.suwLayout.findViewById(R.id.sud_layout_description);
        this.animationView = (LottieAnimationView) this.suwLayout.findViewById(R.id.apps_setup_animation);
        // One of two animation resources is chosen depending on RestoreStep.isRtl for the current
        // context.
        CompositionFactory.fromResource(getContext(), RestoreStep.isRtl(getContext()) ? 2131820559 : 2131820560).addListener(new AnimationViewListener(this.animationView, 3));
        FooterMixin footerMixin = this.suwLayout.j(FooterMixin.class);
        ButtonConfigBuilder builder = new ButtonConfigBuilder(getContext());
        builder.setText(2131886573);
        builder.listener = new ActionClickListener(this, 8);
        builder.buttonType = 5;
        builder.theme = 2131952121;
        footerMixin.setPrimaryButton(builder.build());
        ButtonConfigBuilder builder2 = new ButtonConfigBuilder(getContext());
        builder2.setText(2131886136);
        builder2.listener = new ActionClickListener(this, 9);
        builder2.buttonType = 8;
        builder2.theme = 2131952122;
        footerMixin.setSecondaryButton(builder2.build());
        // Kept so updateUi can show or hide each button.
        this.primaryButton = footerMixin.primaryButton;
        this.secondaryButton = footerMixin.secondaryButton;
        // Must exist before the updateProgress and updateUi calls below, which can both use it.
        this.progressController = new ProgressController(this.progressBar, this.statusText, isIos);
        TransferProgressProto progress = null;
        if (this.arguments.getParcelable("transfer_progress") != null) {
            try {
                if (false) {
                    throw (ProtoParseException) null;
                }
                Bundle arguments = this.arguments;
                ProtoMessage defaultInstance = TransferProgressProto.DEFAULT_INSTANCE;
                ProtoExtensionRegistry registry = ProtoExtensionRegistry.getDefault();
                // Accepts either the nested bundle made by createArguments or a wrapper stored
                // directly; the nested bundle needs the wrapper's class loader to unparcel it.
                Parcelable parcelable = arguments.getParcelable("transfer_progress");
                ProtoParsers$InternalDontUse wrapper;
                if (parcelable instanceof Bundle) {
                    Bundle wrapperBundle = (Bundle) parcelable;
                    wrapperBundle.setClassLoader(ProtoParsers$InternalDontUse.class.getClassLoader());
                    wrapper = (ProtoParsers$InternalDontUse) wrapperBundle.getParcelable("protoparsers");
                } else {
                    wrapper = (ProtoParsers$InternalDontUse) parcelable;
                }
                progress = (TransferProgressProto) wrapper.b((ProtoMessage) defaultInstance.dynamicMethod(6), registry);
            } catch (ProtoParseException e) {
                // A parse failure is only logged; progress stays null and the screen starts
                // without initial progress.
                this.logger.errorWithThrowable("", e);
            }
        }
        if (progress != null) {
            updateProgress(progress);
        }
        // Runs once the views and the controller are set up, choosing the initial layout.
        updateUi();
        return this.suwLayout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.animationView != null) {
            this.animationView.b();
        }
        // The pending timeout is removed along with the views.
        cancelTimeout();
        this.suwLayout = null;
        this.titleView = null;
        this.messageView = null;
        this.statusText = null;
        this.progressBar = null;
        this.progressController = null;
        this.animationView = null;
    }

    @Override
    public final int getMetricsCategory() {
        return 23;
    }

    public final TransferCallback getTransferActivity() {
        return (TransferCallback) getActivity();
    }

    public final void updateProgress(TransferProgressProto progress) {
        // While automatic continuing is possible, progress is not forwarded, which matches the
        // layout that hides the status text.
        if (!canAutoContinue()) {
            this.progressController.update(getActivity(), progress);
        }
    }

    @Override
    public final void updateUi() {
        // Four layouts, checked in order. An idle session shows only the title and the secondary
        // button and drops the timeout. Not held shows a platform-dependent message, the
        // animation, progress and the secondary button. Held without a timeout adds the primary
        // button and a message with the device name. Held with a timeout shows only the animation
        // and the progress bar and schedules automatic continuing.
        if (!MigrationSession.getInstance().isNotIdle()) {
            this.titleView.setVisibility(View.VISIBLE);
            this.messageView.setVisibility(View.GONE);
            this.suwLayout.findViewById(R.id.apps_setup_animation).setVisibility(View.GONE);
            this.primaryButton.setVisibility(View.GONE);
            this.secondaryButton.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.statusText.setVisibility(View.GONE);
            cancelTimeout();
        } else if (!isTransferHeld()) {
            this.titleView.setVisibility(View.GONE);
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(MigrationSession.getSourcePlatform() == 2 ? 2131886270 : 2131886607);
            this.suwLayout.findViewById(R.id.apps_setup_animation).setVisibility(View.VISIBLE);
            this.primaryButton.setVisibility(View.GONE);
            this.secondaryButton.setVisibility(View.VISIBLE);
            this.progressController.showStatus = true;
            this.progressBar.setVisibility(View.VISIBLE);
        } else if (this.timeoutMillis <= 0) {
            this.titleView.setVisibility(View.GONE);
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(TextUtils.expandTemplate(getString(2131886174), new CharSequence[]{DeviceInfo5.getDeviceName(getContext())}));
            this.suwLayout.findViewById(R.id.apps_setup_animation).setVisibility(View.VISIBLE);
            this.primaryButton.setVisibility(View.VISIBLE);
            this.secondaryButton.setVisibility(View.VISIBLE);
            this.progressController.showStatus = true;
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
            this.messageView.setVisibility(View.GONE);
            this.suwLayout.findViewById(R.id.apps_setup_animation).setVisibility(View.VISIBLE);
            this.primaryButton.setVisibility(View.GONE);
            this.secondaryButton.setVisibility(View.GONE);
            this.progressController.showStatus = false;
            this.progressBar.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.GONE);
            scheduleTimeout();
        }
    }

    /** The title names the iPhone when the data comes from one. */
    private int getTitleText(boolean isIos) {
        return isIos ? R.string.ios_move_in_progress : R.string.transferring_header;
    }
}
