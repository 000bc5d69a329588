/*
 * Restore setup page that plays an animation chosen by the source device. It loads one of two raw
 * Lottie resources asynchronously and hands the result to an AnimationResultListener of type 0.
 * The animation view is held only between onCreateView and onDestroyView. The footer's secondary
 * and primary buttons route clicks through ClickListener codes 6 and 7, and getCallback exposes
 * the host activity as a PageCallback.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.setupdesign.GlifLayout;

public final class RestoreAnimationFragment extends BaseSetupFragment {
    /**
     * Null outside the created view, so each lifecycle method checks it before use.
     */
    protected LottieAnimationView animationView;

    @Override
    public final void onPause() {
        super.onPause();
        LottieAnimationView lottieAnimationView = this.animationView;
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

    public final PageCallback getCallback() {
        // Throws ClassCastException if the host activity does not implement PageCallback.
        return (PageCallback)getActivity();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.b();
        }
        // Clearing the field makes any later onPause or onResume skip the animation calls.
        this.animationView = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        GlifLayout layout = (GlifLayout)inflater.inflate(2131558500, group, false);
        this.setHeaderText(layout, 2131886626);
        this.animationView = (LottieAnimationView)layout.findViewById(2131362290);
        // RestoreStep.isIosSource chooses which of the two raw resources is loaded.
        CompositionTask task = CompositionLoader.fromRawResource(
            this.getContext(),
            RestoreStep.isIosSource(this.getContext()) ?
                2131820589 :
                2131820590
        );
        LottieAnimationView animationView = this.animationView;
        // Listener type 0 only calls g with the loaded composition and leaves the d and i calls to
        // onResume.
        task.addListener(new AnimationResultListener(animationView, 0));
        FooterBarMixin footerBar = layout.j(FooterBarMixin.class);
        ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(this.getContext());
        buttonConfigBuilder.setText(2131886625);
        buttonConfigBuilder.listener = new ClickListener(this, 6);
        buttonConfigBuilder.buttonStyle = 7;
        buttonConfigBuilder.textStyle = 2131952122;
        footerBar.setSecondaryButton(buttonConfigBuilder.build());
        ButtonConfigBuilder buttonConfigBuilder2 = new ButtonConfigBuilder(this.getContext());
        buttonConfigBuilder2.setText(2131886573);
        buttonConfigBuilder2.listener = new ClickListener(this, 7);
        buttonConfigBuilder2.buttonStyle = 5;
        buttonConfigBuilder2.textStyle = 2131952121;
        footerBar.setPrimaryButton(buttonConfigBuilder2.build());
        return layout;
    }

    @Override
    public final int getMetricsCategory() {
        return 36;
    }
}
