package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

/**
 * Screen that is shown while the device is being restored from the cloud.
 *
 * <p>If {@link #shouldCallSystemRestore()} is {@code false} and a timeout is configured, the
 * screen continues automatically once the timeout has passed; without a timeout it offers a
 * continue button instead.
 *
 * <p>If {@link #shouldCallSystemRestore()} is {@code true}, then the timer is ignored.
 */
public final class CloudRestoreContinueFragment extends BaseSetupFragment {
    /**
     * Auto-continue delay from a flag. A value of zero or less disables the timer.
     */
    public static final TaggedLogger logger = new TagLogger("CloudRestoreContinue");
    private final long autoContinueDelay =
            FeatureFlags.restoringScreenTimeoutMillis.get().longValue();
    private CloudRestoreContinueListener listener;
    private Handler handler;

    public static CloudRestoreContinueFragment newInstance(boolean shouldCallSystemRestore) {
        CloudRestoreContinueFragment fragment = new CloudRestoreContinueFragment();
        Bundle args = new Bundle();
        args.putBoolean("should_call_system_restore", shouldCallSystemRestore);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean shouldCallSystemRestore() {
        return l.getBoolean("should_call_system_restore", false);
    }

    @Override
    public void onDestroy() {
        // Drops the pending auto-continue so it cannot fire after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (autoContinueDelay > 0 && !shouldCallSystemRestore()) {
            // If the restore screen has the timer enabled, actually start the timer here.
            if (handler == null) {
                handler = new Handler();
            }
            // Posted on every resume; onPause removes it, so at most one delayed run is pending.
            handler.postDelayed(
                    new DeferredActionRunnable(this, 11), autoContinueDelay);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the listener. The cast failure is rethrown with a
            // clearer message.
            listener = (CloudRestoreContinueListener) context;
        } catch (ClassCastException exception) {
            throw new ClassCastException(
                    context.getClass().getSimpleName()
                            + " must implement CloudRestoreContinueSuwFragment.Listener");
        }
    }

    /** Issue a #onContinue() call to the registered listener. */
    public void notifyContinue() {
        if (listener == null) {
            logger.warning("Not attached to activity");
            return;
        }
        listener.onContinue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        GlifLayout layout =
                (GlifLayout) inflater.inflate(2131558459, parent, false);
        setHeaderTitle(layout, 2131886513);

        CharSequence text =
                TextUtils.expandTemplate(
                        shouldCallSystemRestore()
                                ? getString(
                                        2131886489)
                                : getString(2131886174),
                        DeviceNameUtil.getDeviceName(s()));

        layout.q(text);

        // A manual button is added only when no timer and no system restore apply, which mirrors
        // the condition in onResume.
        if (autoContinueDelay <= 0 && !shouldCallSystemRestore()) {
            // Without a timer and without a system restore, offer a manual continue button.
            FooterBarMixin footerBarMixin = layout.j(FooterBarMixin.class);
            ButtonConfigBuilder continueButtonBuilder =
                    new ButtonConfigBuilder(s());
            continueButtonBuilder.setText(2131886573);
            continueButtonBuilder.listener = new ClickHandler(this, 5);
            continueButtonBuilder.buttonType = 5;
            continueButtonBuilder.theme = 2131952121;
            footerBarMixin.f(continueButtonBuilder.build());
        }
        return layout;
    }

    @Override
    public int getMetricsCategory() {
        return 30;
    }
}
