/*
 * Collects an icon, a title, a description and up to two footer buttons, then build() inflates one
 * GlifLayout and applies what was set. Setters store values or built buttons, resolving resource
 * ids through the fragment when called, and may run in any order before build. The exception is
 * setLinkAction, which reads linkText at the time it is called. Many setters are aliases of
 * setIcon, setTitle, setDescription, setPrimaryButton and setSecondaryButton.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

public final class TemplateBuilder
{
    public final BaseSetupFragment fragment;
    public final Context context;
    private final LayoutInflater inflater;
    private final ViewGroup container;
    /**
     * Given a default in the constructor, so build always sets an icon.
     */
    private Integer icon;
    public CharSequence title;
    public CharSequence description;
    private FooterBar primaryButton;
    private FooterBar secondaryButton;
    /**
     * Stays 0 until setLinkText is called.
     */
    private int linkText;
    
    private TemplateBuilder(final BaseSetupFragment fragment, final LayoutInflater layoutInflater, final ViewGroup container) {
        this.icon = 2131230893;
        this.fragment = fragment;
        this.context = fragment.requireContext();
        // getClass() throws NullPointerException for a null inflater, so the failure comes here
        // and not in build.
        layoutInflater.getClass();
        this.inflater = layoutInflater;
        this.container = container;
    }
    
    public static TemplateBuilder create(final BaseSetupFragment baseSetupFragment, final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        return new TemplateBuilder(baseSetupFragment, layoutInflater, viewGroup);
    }
    
    public final GlifLayout build() {
        // With false the container is not attached to; it only supplies layout params.
        final GlifLayout glifLayout = (GlifLayout)this.inflater.inflate(2131558467, this.container, false);
        glifLayout.r(ResourceUtils.getDrawable(this.fragment.requireContext(), this.icon));
        if (this.title != null) {
            // Goes through setTitleText, so the activity title and the accessibility announcement
            // follow the header.
            this.fragment.setTitleText(glifLayout, this.title);
        }
        if (this.description != null) {
            glifLayout.q(this.description);
        }
        // A title, description or button that was never set leaves that part of the layout
        // unchanged.
        if (this.secondaryButton != null) {
            glifLayout.getMixin(FooterBarMixin.class).setSecondaryButton(this.secondaryButton);
        }
        if (this.primaryButton != null) {
            glifLayout.getMixin(FooterBarMixin.class).setPrimaryButton(this.primaryButton);
        }
        return glifLayout;
    }
    
    public final void setDescription(final int n) {
        this.description = this.fragment.getText(n);
    }
    
    public final void setIcon(final int n) {
        this.icon = n;
    }
    
    public final void setPrimaryButton(final int text, final Runnable runnable) {
        final ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(this.fragment.requireContext());
        buttonConfigBuilder.setText(text);
        buttonConfigBuilder.buttonType = 7;
        // Code 1 runs the runnable and ignores a null one.
        buttonConfigBuilder.listener = new ClickListener(runnable, 1);
        buttonConfigBuilder.theme = 2131952122;
        this.primaryButton = buttonConfigBuilder.build();
    }
    
    public final void setSecondaryButton(final int text, final Runnable runnable) {
        final ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(this.fragment.requireContext());
        buttonConfigBuilder.setText(text);
        buttonConfigBuilder.buttonType = 5;
        // The secondary button uses ClickHandler code 20, not ClickListener.
        buttonConfigBuilder.listener = new ClickHandler(runnable, 20);
        buttonConfigBuilder.theme = 2131952121;
        this.secondaryButton = buttonConfigBuilder.build();
    }
    
    public final void setSkipButton(final Runnable runnable) {
        this.setSecondaryButton(2131886573, runnable);
    }
    
    public final void setTitle(final int n) {
        // getString drops styling, unlike the getText used by setDescription.
        this.title = this.fragment.getString(n);
    }

    public final void setHeaderText(final int n) {
        this.setTitle(n);
    }

    public final void setIconRes(final int n) {
        this.setIcon(n);
    }

    /** The page's picture; it takes the icon's place. */
    public final void setIllustration(final int n) {
        this.setIcon(n);
    }

    public final void setDescriptionText(final int n) {
        this.setDescription(n);
    }

    /** The page's one way on: a next button in the primary slot. */
    public final void setNavigationListener(final Runnable runnable) {
        this.setPrimaryButton(2131886133, runnable);
    }

    public final void setButton(final int text, final Runnable runnable) {
        this.setPrimaryButton(text, runnable);
    }

    /** The link's text; set before its action. */
    public final void setLinkText(final int n) {
        this.linkText = n;
    }

    /** The link shows as the secondary button. */
    public final void setLinkAction(final Runnable runnable) {
        // The label is read now, so a later setLinkText does not change this button.
        this.setSecondaryButton(this.linkText, runnable);
    }
}
