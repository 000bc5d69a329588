/*
 * Shows a setup page with a Lottie animation, a footer holding primary and secondary buttons, and
 * a tappable sync_content area. The animation view is held only between onCreateView and
 * onDestroyView, and onPause, onResume and onDestroyView call into it only while it is set. Every
 * click goes through a ClickListener built with this fragment and a distinct code. getCallback
 * exposes the host activity as a SetupCallback.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.setupdesign.GlifLayout;

public final class AnimationFragment extends BaseSetupFragment {
    /**
     * Null before the view is created and after it is destroyed, which is why each lifecycle
     * method checks it first.
     */
    private LottieAnimationView animationView;

    @Override
    public final void onPause() {
        super.onPause();
        LottieAnimationView animationView = this.animationView;
        if (animationView != null) {
            animationView.c();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LottieAnimationView animationView = this.animationView;
        if (animationView != null) {
            // On each resume, i(-1) is called and then d(), in that order. onPause calls c()
            // instead.
            animationView.i(-1);
            this.animationView.d();
        }
    }

    public final SetupCallback getCallback() {
        // Throws ClassCastException if the host activity does not implement SetupCallback.
        return (SetupCallback)getActivity();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LottieAnimationView animationView = this.animationView;
        if (animationView != null) {
            animationView.b();
        }
        // Dropping the reference stops the fragment from holding a destroyed view, and makes any
        // later onPause or onResume skip the animation calls.
        this.animationView = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        GlifLayout layout = (GlifLayout)inflater.inflate(2131558488, group, false);
        this.animationView = (LottieAnimationView)layout.findViewById(R.id.animation);
        FooterBarMixin footerBar = layout.j(FooterBarMixin.class);
        ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(this.getContext());
        buttonConfigBuilder.setText(2131886573);
        // Each ClickListener gets this fragment and its own code: 3 for the primary button, 4 for
        // the secondary button, and 5 for the content area.
        buttonConfigBuilder.listener = new ClickListener(this, 3);
        buttonConfigBuilder.buttonStyle = 5;
        buttonConfigBuilder.textStyle = 2131952121;
        footerBar.setPrimaryButton(buttonConfigBuilder.build());
        ButtonConfigBuilder buttonConfigBuilder2 = new ButtonConfigBuilder(this.getContext());
        buttonConfigBuilder2.setText(2131886497);
        buttonConfigBuilder2.listener = new ClickListener(this, 4);
        buttonConfigBuilder2.buttonStyle = 7;
        buttonConfigBuilder2.textStyle = 2131952122;
        footerBar.setSecondaryButton(buttonConfigBuilder2.build());
        layout.findViewById(R.id.sync_content).setOnClickListener(new ClickListener(this, 5));
        return layout;
    }

    @Override
    public final int getMetricsCategory() {
        return 37;
    }
}
