/*
 * Drives the USB cable instructions screen as a sequence of UsbTransferState steps, each shown
 * with a loaded animation. onCreateView builds the layout, places the cable flipper and reads
 * arguments, intent extras and feature flags. It also requests storage permission if missing, sets
 * up two footer buttons and picks the starting state. onNext maps the current state to the
 * following one, and showStateDialog loads that state's animation and hands the state to an
 * AnimationStateListener. animationState also decides the metrics category and shouldSkipToCable,
 * and onDestroyView detaches the pending listener and clears view references.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.google.android.setupdesign.GlifLayout;

public final class UsbTransferFragment2 extends BaseSetupFragment {
    final TagLogger logger = new TagLogger("Usb");
    /**
     * Both flippers belong to the current view hierarchy and are set to null in onDestroyView.
     */
    public ViewFlipper animationFlipper;
    public ViewFlipper cableFlipper;
    /**
     * Set by onCreateView. getMetricsCategory, shouldSkipToCable and onNext dereference it, so
     * calling them before onCreateView throws NullPointerException.
     */
    public UsbTransferState animationState;
    public IosMigrationState setupController;
    /**
     * True only when the skipped_flow_choice intent extra is set and the
     * usePixelmigrateForFlowChoice flag is on.
     */
    public boolean skippedFlowChoice;
    /**
     * True when the usePixelmigrateForRestoreChoice flag is on and either the skipped_flow_choice
     * extra or isDeferred is set. Unlike skippedFlowChoice, it does not depend on the flow-choice
     * flag.
     */
    public boolean isFlowChoiceActive;
    public GlifLayout layout;
    /**
     * Both footer buttons are read from the mixin after they are set in onCreateView and are
     * cleared in onDestroyView.
     */
    public FooterBar primaryButton;
    /**
     * From the is_deferred argument; a missing key reads as false.
     */
    public boolean isDeferred;
    public FooterBar secondaryButton;
    /**
     * The most recent request and listener from showStateDialog, kept so that onDestroyView can
     * remove the listener.
     */
    private AnimationTask<AnimationData> pendingRequest;
    private AnimationListener<AnimationData> pendingListener;

    @Override
    public final int getMetricsCategory() {
        // Both loop states report 3. USE_OLD_PHONE reports 4, FIND_CABLE 5 and
        // INSERT_INTO_OLD_PHONE 6. CONNECT_BOTH_PHONES reports 8 and CONNECT_CABLE_INTO_ADAPTER 7,
        // so the last two are not in declaration order.
        switch (this.animationState.ordinal()) {
            case 0:
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            case 5:
                return 8;
            case 6:
                return 7;
        }
        // Reached only by an ordinal with no case, which none of the seven constants has.
        throw new NullPointerException();
    }

    public final boolean shouldSkipToCable() {
        // True only for COPY_YOUR_DATA_LOOP while skippedFlowChoice is set; every other state
        // gives false.
        switch (this.animationState.ordinal()) {
            case 1:
                if (this.skippedFlowChoice) {
                    return true;
                } else {
                    return false;
                }
        }
        return false;
    }

    public final UsbStepHost getHostActivity() {
        // The cast throws ClassCastException if the host activity does not implement UsbStepHost.
        return (UsbStepHost) this.getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        MigrationSession session = MigrationSession.getInstance();
        // The shared session is used as IosMigrationState, which supplies the saved restore choice
        // below.
        this.setupController = (IosMigrationState) session;
        // Inflated with no parent, so the root view is returned unattached.
        this.layout = (GlifLayout) inflater.inflate(2131558486, null);
        this.animationFlipper = (ViewFlipper) this.layout.findViewById(R.id.animation_flipper);
        // On wide layouts the cable flipper goes at the end of big_cable_home. Otherwise it is
        // inserted at index 0 of animation_home, before the views already there. Either way it is
        // inflated against its future parent with attachToRoot false and then added by addView.
        if (DeviceFeatures.useWideLayout(this.getActivity())) {
            LinearLayout linearLayout = (LinearLayout) this.layout.findViewById(R.id.big_cable_home);
            this.cableFlipper = (ViewFlipper) inflater.inflate(2131558442, linearLayout, false);
            linearLayout.addView(this.cableFlipper);
        } else {
            LinearLayout linearLayout = (LinearLayout) this.layout.findViewById(R.id.animation_home);
            this.cableFlipper = (ViewFlipper) inflater.inflate(2131558442, linearLayout, false);
            linearLayout.addView(this.cableFlipper, 0);
        }
        this.isDeferred = this.arguments.getBoolean("is_deferred");
        boolean wasConnected = this.arguments.getBoolean("was_source_device_connected_previously");
        boolean skipped = this.getActivity().getIntent().getBooleanExtra("skipped_flow_choice", false) && FeatureFlags.usePixelmigrateForFlowChoice.get();
        this.skippedFlowChoice = skipped;
        this.isFlowChoiceActive = FeatureFlags.usePixelmigrateForRestoreChoice.get() && (this.getActivity().getIntent().getBooleanExtra("skipped_flow_choice", false) || this.isDeferred);
        Activity activity = this.getActivity();
        // Requested only when not yet granted. The result goes to the activity's
        // onRequestPermissionsResult with request code 27, not to this fragment.
        if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 27);
        }
        this.layout.o().setVisibility(View.GONE);
        FooterMixin mixin = this.layout.j(FooterMixin.class);
        // applyPartnerStyle is cleared and the footer refreshed before either button is added.
        mixin.applyPartnerStyle = false;
        mixin.refreshLayout();
        // No text is set on this primary button config, only listener code 15, type 7 and a theme.
        ButtonConfigBuilder oldbuilder = new ButtonConfigBuilder(this.getContext());
        oldbuilder.listener = new ActionClickListener(this, 15);
        oldbuilder.buttonType = 7;
        oldbuilder.theme = 2131952122;
        mixin.setPrimaryButton(oldbuilder.build());
        // The secondary button uses listener code 16, type 5 and a different theme from the
        // primary.
        ButtonConfigBuilder aBuilder = new ButtonConfigBuilder(this.getContext());
        aBuilder.setText(2131886573);
        aBuilder.listener = new ActionClickListener(this, 16);
        aBuilder.buttonType = 5;
        aBuilder.theme = 2131952121;
        mixin.setSecondaryButton(aBuilder.build());
        this.primaryButton = mixin.primaryButton;
        this.secondaryButton = mixin.secondaryButton;
        UsbTransferState animationState;
        // Picks the start state in this priority: a saved restore choice, then a previously
        // connected source device, then isDeferred, then skippedFlowChoice, else USE_OLD_PHONE.
        // For example, with no restore choice, no previous connection, is_deferred true and
        // skippedFlowChoice true, the result is MISSING_DATA_LOOP, because isDeferred is checked
        // first.
        if (this.setupController.getRestoreChoice() != null) {
            animationState = this.setupController.getRestoreChoice();
        } else if (wasConnected) {
            animationState = UsbTransferState.CONNECT_BOTH_PHONES;
        } else if (this.isDeferred) {
            animationState = UsbTransferState.MISSING_DATA_LOOP;
        } else if (this.skippedFlowChoice) {
            animationState = UsbTransferState.COPY_YOUR_DATA_LOOP;
        } else {
            animationState = UsbTransferState.USE_OLD_PHONE;
        }
        this.animationState = animationState;
        this.showStateDialog(true, animationState);
        return this.layout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Both fields are set together in showStateDialog and are null only if it never ran.
        // Removing the listener keeps it from staying registered on the request after the view is
        // gone.
        if (this.pendingListener != null && this.pendingRequest != null) {
            this.pendingRequest.removeListener(this.pendingListener);
        }
        // These views belong to the destroyed hierarchy; onCreateView sets them again when a new
        // view is built.
        this.layout = null;
        this.cableFlipper = null;
        this.animationFlipper = null;
        this.primaryButton = null;
        this.secondaryButton = null;
    }

    /**
     * Moves to the state chosen by the switch below and shows it. CONNECT_CABLE_INTO_ADAPTER (case
     * 6) is the last state, so Next shows it again.
     */
    public final void onNext() {
        this.logger.debug("Next pressed on animation state = %s", this.animationState);
        UsbTransferState animationState = null;
        // Both loop states lead to USE_OLD_PHONE, and each later state leads to the next declared
        // constant. For example, FIND_CABLE (ordinal 3) gives INSERT_INTO_OLD_PHONE.
        switch (this.animationState.ordinal()) {
            case 0:
                animationState = UsbTransferState.USE_OLD_PHONE;
                break;
            case 1:
                animationState = UsbTransferState.USE_OLD_PHONE;
                break;
            case 2:
                animationState = UsbTransferState.FIND_CABLE;
                break;
            case 3:
                animationState = UsbTransferState.INSERT_INTO_OLD_PHONE;
                break;
            case 4:
                animationState = UsbTransferState.CONNECT_BOTH_PHONES;
                break;
            case 5:
                animationState = UsbTransferState.CONNECT_CABLE_INTO_ADAPTER;
                break;
            case 6:
                animationState = UsbTransferState.CONNECT_CABLE_INTO_ADAPTER;
                break;
            default:
                throw new NullPointerException();
        }
        // animationState is not assigned here; the target state goes to showStateDialog with
        // forward set to true.
        this.showStateDialog(true, animationState);
    }

    public final void showStateDialog(boolean forward, UsbTransferState state) {
        Context instructionDialog = this.getContext();
        Context context = this.getContext();
        // isPixel affects only the last two states.
        boolean isPixel = this.getContext().getPackageManager().hasSystemFeature("com.google.android.feature.PIXEL_EXPERIENCE");
        // Pick the animation for the state; the variant depends on the device
        int titleRes = 0;
        // The first two states share one pair of ids. States 2 to 4 pick one of two ids by
        // useAlternateAnimation. States 5 and 6 pick one of four ids by useAlternateAnimation and
        // isPixel. For example, CONNECT_CABLE_INTO_ADAPTER with the alternate animation and
        // isPixel false gives 2131820553.
        switch (state.ordinal()) {
            case 0:
                titleRes = 2131820558;
                if (true == RestoreStep.useAlternateAnimation(context)) {
                    titleRes = 2131820557;
                }
                break;
            case 1:
                titleRes = 2131820558;
                if (true == RestoreStep.useAlternateAnimation(context)) {
                    titleRes = 2131820557;
                }
                break;
            case 2:
                if (true == RestoreStep.useAlternateAnimation(context)) {
                    titleRes = 2131820586;
                    break;
                } else {
                    titleRes = 2131820587;
                    break;
                }
            case 3:
                if (true == RestoreStep.useAlternateAnimation(context)) {
                    titleRes = 2131820561;
                    break;
                } else {
                    titleRes = 2131820562;
                    break;
                }
            case 4:
                if (true == RestoreStep.useAlternateAnimation(context)) {
                    titleRes = 2131820566;
                    break;
                } else {
                    titleRes = 2131820567;
                    break;
                }
            case 5:
                if (RestoreStep.useAlternateAnimation(context)) {
                    if (isPixel) {
                        titleRes = 2131820551;
                    } else {
                        titleRes = 2131820549;
                    }
                } else {
                    if (isPixel) {
                        titleRes = 2131820552;
                    } else {
                        titleRes = 2131820550;
                    }
                }
                break;
            case 6:
                if (RestoreStep.useAlternateAnimation(context)) {
                    if (isPixel) {
                        titleRes = 2131820555;
                    } else {
                        titleRes = 2131820553;
                    }
                } else {
                    if (isPixel) {
                        titleRes = 2131820556;
                    } else {
                        titleRes = 2131820554;
                    }
                }
                break;
            default:
                // Reached only by an ordinal with no case.
                throw new NullPointerException();
        }

        // The request and listener are stored before the listener is added so that onDestroyView
        // can detach it. Each call replaces the stored pair.
        this.pendingRequest = AnimationLoader.fromResource(instructionDialog, titleRes);
        this.pendingListener = new AnimationStateListener(this, forward, state);
        this.pendingRequest.addListener(this.pendingListener);
    }
}
