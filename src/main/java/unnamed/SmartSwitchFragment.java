/*
 * Shows a transfer page whose list items call the host activity's TransferActions. A system
 * property read at construction picks a static image or a Lottie animation chosen by dark theme.
 * The same property picks the secondary button's ClickHandler code: 13 when it is off, and
 * otherwise 14 or 15, depending on whether a network is connected when the view is created.
 * ThreadChecks.isEnabled chooses the description and the primary button's text.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.setupdesign.GlifLayout;
import com.google.android.setupdesign.items.Item;

public final class SmartSwitchFragment extends BaseSetupFragment implements DeviceListListener
{
    private GlifLayout layout;
    /**
     * Read once in the constructor, so a later change to the property does not affect an existing
     * fragment.
     */
    private final boolean smartSwitchEnabled;
    
    public SmartSwitchFragment() {
        // The property counts as false when unset.
        this.smartSwitchEnabled = SystemProperties.getBoolean("restore.feature.use_samsung_smart_switch_flow", false);
    }
    
    @Override
    public final void onItemSelected(final ListItem listItem) {
        // Any other item id does nothing.
        switch (((Item)listItem).g) {
            case 2131361947: {
                this.getActions().onSmartSwitch();
                break;
            }
            case 2131361946: {
                this.getActions().onSkip();
                break;
            }
        }
    }
    
    public final TransferActions getActions() {
        // The cast runs on every call; the host must implement TransferActions.
        return (TransferActions)this.requireActivity();
    }

    /**
     * Creates a new SmartSwitchButtons around the current host on each call.
     */
    public final SmartSwitchButtons getHost() {
        return new SmartSwitchButtons(this.getActions());
    }
    
    @Override
    public final int getMetricsCategory() {
        return 2;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.setTitleRes(this.layout = (GlifLayout)layoutInflater.inflate(2131558626, viewGroup, false), 2131886232);
        this.layout.p(ThreadChecks.isEnabled(this.requireContext()) ? 2131886226 : 2131886225);
        if (this.smartSwitchEnabled) {
            // Hides the animation view and shows the static image in its place.
            this.layout.findViewById(2131361901).setVisibility(View.GONE);
            final Drawable a = DrawableUtils.getDrawable(this.requireContext(), 2131230865);
            final ImageView imageView = (ImageView)this.layout.findViewById(2131362051);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(a);
        }
        else {
            final LottieAnimationView lottieAnimationView = (LottieAnimationView)this.layout.findViewById(2131361901);
            // The raw animation resource depends on dark theme; AnimationViewListener with code 1
            // receives the loaded composition.
            CompositionLoader.loadRawRes(this.requireContext(), UiModeUtils.isDarkTheme(this.requireContext()) ? 2131820557 : 2131820558).addListener(new AnimationViewListener(lottieAnimationView, 1));
        }
        final FooterBarMixin footerBarMixin = this.layout.getMixin(FooterBarMixin.class);
        final ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(this.requireContext());
        // Assigned as a resolved string, chosen by the same ThreadChecks test as the description.
        buttonConfigBuilder.text = ThreadChecks.isEnabled(this.requireContext()) ? this.getString(2131886227) : this.getString(2131886133);
        buttonConfigBuilder.listener = new ClickHandler(this, 16);
        buttonConfigBuilder.buttonType = 7;
        buttonConfigBuilder.theme = 2131952122;
        footerBarMixin.setPrimaryButton(buttonConfigBuilder.build());
        final ButtonConfigBuilder buttonConfigBuilder2 = new ButtonConfigBuilder(this.requireContext());
        buttonConfigBuilder2.setText(2131886573);
        ClickHandler onClickListener;
        if (!this.smartSwitchEnabled) {
            onClickListener = new ClickHandler(this, 13);
        }
        else {
            // "connectivity" is Context.CONNECTIVITY_SERVICE; the network is checked only once
            // here, so the chosen code does not follow later network changes.
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager)this.requireContext().getSystemService("connectivity")).getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network and leads to code 15.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                onClickListener = new ClickHandler(this, 14);
            }
            else {
                onClickListener = new ClickHandler(this, 15);
            }
        }
        buttonConfigBuilder2.listener = onClickListener;
        buttonConfigBuilder2.buttonType = 5;
        buttonConfigBuilder2.theme = 2131952121;
        footerBarMixin.setSecondaryButton(buttonConfigBuilder2.build());
        return this.layout;
    }
}
