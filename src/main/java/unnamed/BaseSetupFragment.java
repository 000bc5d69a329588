/*
 * Base for setup pages built on GlifLayout. Static helpers read theme colors, night mode and
 * layout direction, and instance helpers set a layout's title and style text views for partner
 * configuration. Many methods are aliases of getThemeColor, setTitleRes or styleText, so changing
 * the target changes every alias. Subclasses supply getMetricsCategory and may override
 * updateVisibility and updateUi, which onFragmentShown runs in that order.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import com.google.android.setupdesign.GlifLayout;

import java.util.Locale;
import java.util.Objects;

public abstract class BaseSetupFragment extends FragmentInstance
{
    /**
     * Reads one attribute from the context's theme and gives 0 when the attribute is not set; the
     * TypedArray is recycled only after the color has been copied out.
     */
    public static int getThemeColor(final Context context, final int n) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[] { n });
        final int color = obtainStyledAttributes.getColor(0, 0);
        obtainStyledAttributes.recycle();
        return color;
    }
    
    protected static boolean isNightMode(final Context context) {
        // uiMode is masked with 0x30 (UI_MODE_NIGHT_MASK) and compared with 0x20
        // (UI_MODE_NIGHT_YES); the result is false whenever day-night is not enabled, even under a
        // night configuration.
        return DeviceUtils2.isDayNightEnabled(context) && (0x30 & context.getResources().getConfiguration().uiMode) == 0x20;
    }
    
    protected static int getStyleRes(final boolean b) {
        if (b) {
            return 2131886580;
        }
        return 2131886579;
    }
    
    // The same theme color lookup under the names its callers use.
    public static int resolveColorAttr(final Context context, final int n) { return getThemeColor(context, n); }

    public static int resolveThemeColor(final Context context, final int n) { return getThemeColor(context, n); }

    public static boolean isLayoutRtl(final Context context) {
        // Reads the direction from the configuration, so it follows the locale and not any single
        // view's setting.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public abstract int getMetricsCategory();

    /** Shows or hides the parts of the page for the state of the transfer; pages that have such parts override it. */
    public void updateVisibility() {
    }

    /** Brings the page up to date with the transfer; pages that show it override it. */
    public void updateUi() {
    }

    protected final boolean isPermissionGranted(final String permission) {
        return this.requireContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with request code 0. */
    protected final void requestAppPermissions(final String[] permissions) {
        this.requestPermissions(permissions, 0);
    }

    /**
     * Fills the resource string's format argument with arg.
     */
    protected final String formatString(final int n, final String arg) {
        return this.getString(n, arg);
    }

    protected final String getFormattedString(final int n, final String arg) {
        return this.formatString(n, arg);
    }

    // The shared text style under the names its callers use.
    protected final void styleTitle(final TextView textView) { this.styleText(textView); }

    protected final void styleHeader(final TextView textView) { this.styleText(textView); }

    protected final void initDescription(final TextView textView) { this.styleText(textView); }
    
    /**
     * Pages are required by default; a subclass returns true to mark itself optional.
     */
    public boolean isOptional() {
        return false;
    }
    
    /** The page is shown again after the migration's state changed: it brings itself up to date. */
    public void onFragmentShown() {
        // Visibility is settled before the contents are refreshed.
        updateVisibility();
        updateUi();
    }
    
    /**
     * Does nothing unless partner styling is enabled. For an expanded GlifLayout it first applies
     * the partner's content text style with the configured gravity, then it always sets the text
     * color from a theme attribute.
     */
    protected final void styleText(final TextView textView) {
        if (DeviceUtils2.isPartnerStylingEnabled(this.requireContext())) {
            if (SetupStatsUtil.isGlifLayoutExpanded(textView)) {
                final ConfigKey config_CONTENT_TEXT_COLOR = ConfigKey.CONFIG_CONTENT_TEXT_COLOR;
                final ConfigKey config_CONTENT_LINK_TEXT_COLOR = ConfigKey.CONFIG_CONTENT_LINK_TEXT_COLOR;
                final ConfigKey config_CONTENT_TEXT_SIZE = ConfigKey.CONFIG_CONTENT_TEXT_SIZE;
                final ConfigKey config_CONTENT_FONT_FAMILY = ConfigKey.CONFIG_CONTENT_FONT_FAMILY;
                final ConfigKey config_DESCRIPTION_LINK_FONT_FAMILY = ConfigKey.CONFIG_DESCRIPTION_LINK_FONT_FAMILY;
                final Context context = textView.getContext();
                final SetupConfig setupConfig = SetupConfig.get(context);
                final String gravity = setupConfig.getString(context, ConfigKey.CONFIG_CONTENT_LAYOUT_GRAVITY);
                int n;
                // A missing gravity setting means no gravity (0).
                if (gravity == null) {
                    n = 0;
                }
                else {
                    // Locale.ROOT keeps the lowercasing independent of the device language, so
                    // "END" maps to Gravity.END (8388613), "start" to Gravity.START (8388611),
                    // "center" to Gravity.CENTER (17), and anything else to 0.
                    switch (gravity.toLowerCase(Locale.ROOT)) {
                        default: {
                            n = 0;
                            break;
                        }
                        case "end": {
                            n = 8388613;
                            break;
                        }
                        case "start": {
                            n = 8388611;
                            break;
                        }
                        case "center": {
                            n = 17;
                            break;
                        }
                    }
                }
                SetupStatsUtil.applyTextStyle(textView, new TextStyleConfig(config_CONTENT_TEXT_COLOR, config_CONTENT_LINK_TEXT_COLOR, config_CONTENT_TEXT_SIZE, config_CONTENT_FONT_FAMILY, config_DESCRIPTION_LINK_FONT_FAMILY, null, null, n));
            }
            // Runs after applyTextStyle, so this theme color replaces any partner text color.
            textView.setTextColor(getThemeColor(this.requireContext(), 2130968766));
        }
    }
    
    /**
     * getText keeps styled spans that getString would drop.
     */
    public final void setTitleRes(final GlifLayout glifLayout, final int n) {
        this.setTitleText(glifLayout, this.getText(n));
    }
    
    // The same title setter under the names its callers use.
    public final void setTitle(final GlifLayout glifLayout, final int n) { this.setTitleRes(glifLayout, n); }

    public final void setHeaderTitle(final GlifLayout glifLayout, final int n) { this.setTitleRes(glifLayout, n); }

    public final void initLayout(final GlifLayout glifLayout, final int n) { this.setTitleRes(glifLayout, n); }

    public final void setLayoutTitle(final GlifLayout glifLayout, final int n) { this.setTitleRes(glifLayout, n); }

    public final void setupLayout(final GlifLayout glifLayout, final int n) { this.setTitleRes(glifLayout, n); }

    public final void setHeaderText(final GlifLayout glifLayout, final int n) { this.setTitleRes(glifLayout, n); }

    public final void setHeaderText(final GlifLayout glifLayout, final CharSequence text) { this.setTitleText(glifLayout, text); }

    /**
     * Sets the header text, limits its lines when the maxLinesForTitles flag is above 0, then
     * copies the text to the activity title.
     */
    public final void setTitleText(final GlifLayout glifLayout, final CharSequence charSequence) {
        glifLayout.getMixin(HeaderTextMixin.class).setText(charSequence);
        // A value of 0 or less leaves the header's line count unchanged.
        if (FeatureFlags.maxLinesForTitles.get() > 0) {
            glifLayout.o().setMaxLines((int)FeatureFlags.maxLinesForTitles.get());
        }
        // Keeps the activity title in sync and announces the change for accessibility
        if (!Objects.equals(charSequence, this.requireActivity().getTitle())) {
            this.requireActivity().setTitle(charSequence);
            // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED; it is sent only when the title
            // changed, so setting the same title again stays silent.
            this.requireActivity().getWindow().getDecorView().sendAccessibilityEvent(32);
        }
    }
}
