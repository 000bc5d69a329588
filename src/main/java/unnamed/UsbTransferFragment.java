/*
 * Drives a USB setup screen through Phase values. onCreateView inflates the layout, wires two
 * footer buttons back to this fragment with action codes 13 and 14, and shows Phase.DETECTED. Each
 * later showState call rewrites the header, a flipper page, the animation and the footer from the
 * Phase's resource fields. UsbUiState reads the state field to move between phases, so showState
 * may run only between onCreateView and onDestroyView, while the view fields are set.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.setupdesign.GlifLayout;

/**
 * Fragment for USB setup steps.
 */
public final class UsbTransferFragment extends BaseSetupFragment {

    // Views.
    private GlifLayout layout;
    private ViewFlipper flipper;
    private LottieAnimationView animationView;
    private FooterBar footer;
    private LottieAnimationBinder animator;

    /** Phase currently shown by this fragment. */
    public Phase state;

    /**
     * The host activity must implement ManagementRemovalHost. UsbUiState calls onRemovalDone and
     * onBackAtStart through this method.
     */
    public final ManagementRemovalHost getCallback() {
        return (ManagementRemovalHost) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = (GlifLayout) inflater.inflate(2131558464, container, false);
        // Hidden at first. showState shows it again when layout.u() or layout.f() is true.
        layout.o().setVisibility(View.GONE);

        flipper = layout.findViewById(R.id.usb_flipper);
        animationView = layout.findViewById(R.id.usb_animation);

        // Setup the footer.
        FooterBarMixin footerBarMixin = layout.j(FooterBarMixin.class);
        // The first button dispatches action 13 and the second action 14 back to this fragment
        // through ActionClickListener.
        ButtonConfigBuilder firstButton = new ButtonConfigBuilder(getContext());
        firstButton.setTitle(2131886260);
        firstButton.listener = new ActionClickListener(this, 13);
        firstButton.buttonType = 7;
        firstButton.theme = 2131952122;
        footerBarMixin.g(firstButton.build());
        ButtonConfigBuilder secondButton = new ButtonConfigBuilder(getContext());
        secondButton.listener = new ActionClickListener(this, 14);
        secondButton.buttonType = 5;
        secondButton.theme = 2131952121;
        footerBarMixin.f(secondButton.build());
        footer = footerBarMixin.e;

        // Passes reversed as true, so the first phase slides in the way a backward step does.
        showState(Phase.DETECTED, true);
        return layout;
    }

    /**
     * Sets this.state before touching any view. reversed, XORed with an RTL layout direction,
     * selects the end-to-start slides: a forward step in RTL or a backward step in LTR gives
     * slide_in_from_end.
     */
    public void showState(Phase state, boolean reversed) {
        this.state = state;
        setTitle(layout, state.titleRes);
        layout.r(ResourceUtils.resolveText(
                getContext(), state.summaryRes));

        // Set transition animations.
        if (reversed ^
                getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            flipper.setInAnimation(
                    AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_end));
            flipper.setOutAnimation(
                    AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_start));
        } else {
            flipper.setInAnimation(
                    AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
            flipper.setOutAnimation(
                    AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right));
        }

        // Set the title near the animation.
        flipper.showNext();
        View currentView = flipper.getCurrentView();
        TextView title = currentView.findViewById(R.id.usb_animation_title);
        title.setText(state.titleRes);
        if (FeatureFlags.maxLinesForTitles.get() > 0) {
            title.setMaxLines(FeatureFlags.maxLinesForTitles.get());
        }

        // Set the description text near the animation.
        TextView description = currentView.findViewById(R.id.usb_animation_description);
        // In either layout mode the in-page title is hidden and layout.o() is shown; only the
        // description style differs.
        if (layout.u()) {
            TextHelper.styleAsPrimary(description);
            title.setVisibility(View.GONE);
            layout.o().setVisibility(View.VISIBLE);
        } else if (layout.f()) {
            TextHelper.styleAsSecondary(description);
            title.setVisibility(View.GONE);
            layout.o().setVisibility(View.VISIBLE);
        }
        // A null descriptionRes hides the description. Otherwise its template is expanded with
        // DeviceInfo5 arguments.
        if (state.descriptionRes != null) {
            description.setVisibility(View.VISIBLE);
            description.setText(TextUtils.expandTemplate(
                    getString(state.descriptionRes), DeviceInfo5.getTemplateArgs(getContext())));
        } else {
            description.setVisibility(View.GONE);
        }

        if (animator != null) {
            animator.detach(animationView);
        }
        // The reverse animation is only used when going back and one is defined.
        Context context = getContext();
        Integer animationRes = state.animationRes;
        LottieAnimationBinder newAnimator;
        if (animationRes == null) {
            newAnimator = null;
        } else if (state.reverseAnimationRes != null && reversed) {
            LottieSimpleBinder forward = new LottieSimpleBinder(context, animationRes);
            newAnimator = new LottieAnimationBinderWithListener(
                    forward, ResourceLoader.load(context, state.reverseAnimationRes));
        } else {
            newAnimator = new LottieSimpleBinder(context, animationRes);
        }
        animator = newAnimator;
        if (animator != null) {
            animationView.setVisibility(View.VISIBLE);
            animator.attach(animationView);
        } else {
            animationView.setVisibility(View.GONE);
        }

        // The local name hides the field, so the view is reached through this.footer. A null
        // footerRes hides the footer.
        Integer footer = state.footerRes;
        if (footer == null) {
            this.footer.setVisibility(View.GONE);
        } else {
            this.footer.setVisibility(View.VISIBLE);
            this.footer.setText(getText(footer));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the animation from the view being destroyed, then clears every view field so no
        // reference to the old hierarchy is kept.
        if (animator != null) {
            animator.detach(animationView);
            animator = null;
        }
        layout = null;
        flipper = null;
        animationView = null;
        footer = null;
    }

    @Override
    public int getMetricsCategory() { return 14; }
}
