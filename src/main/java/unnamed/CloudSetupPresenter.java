/*
 * Shows the page for choosing a restore source: a list with an Android option and an iOS option,
 * plus a primary footer button. onCreateView sets both items from shouldShowAndroidOption and
 * shouldShowIosOption, using the stored source, account presence and provisioning state. When
 * neither item has h set, it records "cloud" and moves on to cloud restore at once. Selecting the
 * Android item opens AndroidRestoreDialog with this fragment as its callbacks, and selecting the
 * iOS item records "ios" and then finishes or skips.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemProperties;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifRecyclerLayout;
import com.google.android.setupdesign.items.Item;

public final class CloudSetupPresenter extends BaseSetupFragment implements DeviceListListener, RestoreDialogCallbacks
{
    private static final TagLogger LOG;
    public ItemAdapter adapter;
    public RestoreSourceStore metrics;
    final PatternListener listener;
    
    public CloudSetupPresenter() {
        this.listener = new PatternListener(this);
    }
    
    /**
     * With no accounts and b2 true, only the suppress_d2d_deprecated property and FrpHelper
     * decide, and s is ignored. Otherwise "new" shows the option only when b2 is false, and
     * "d2d_android" always shows it; for example, accounts present, s "new" and b2 true give
     * false.
     */
    public static boolean shouldShowAndroidOption(final Context context, final String s, final boolean b, boolean b2) {
        if (!b) {
            if (b2) {
                return !SystemProperties.getBoolean("ro.setupwizard.suppress_d2d_deprecated", false) && !new FrpHelper(context).isDeviceUnprovisioned();
            }
            b2 = false;
        }
        if ("new".equals(s)) {
            return !b2;
        }
        return "d2d_android".equals(s);
    }
    
    /**
     * A low-RAM device never gets the option. Otherwise no accounts with b2 true shows it, and
     * every other case needs a source of "new" or "ios"; for example, accounts present and s null
     * give false.
     */
    public static boolean shouldShowIosOption(final Context context, final String s, final boolean b, final boolean b2) {
        final ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        if (activityManager != null && activityManager.isLowRamDevice()) {
            return false;
        }
        if (!b && b2) {
            return true;
        }
        return "new".equals(s) || "ios".equals(s);
    }
    
    @Override
    public final void onItemSelected(final ListItem listItem) {
        // Only the two option ids are handled; any other item is ignored.
        final int g = ((Item)listItem).g;
        if (g == 2131362090) {
            final AndroidRestoreDialog androidRestoreDialog = new AndroidRestoreDialog();
            androidRestoreDialog.callbacks = this;
            // SafeDialogFragment.show does nothing while a dialog with this tag exists, so
            // repeated taps open one dialog.
            androidRestoreDialog.show(this.requireActivity().getFragmentHost(), "restore_from_android_dialog");
            return;
        }
        if (g != 2131362094) {
            return;
        }
        this.metrics.setSource("ios");
        // A missing supports_wifi_d2d reads as false and leads to onSkip.
        if (this.arguments.getBoolean("supports_wifi_d2d")) {
            this.getFlow().onFinish();
            return;
        }
        this.getFlow().onSkip();
    }
    
    @Override
    public final int getMetricsCategory() {
        return 27;
    }
    
    public final SetupFlow getFlow() {
        // Throws ClassCastException unless the host activity implements SetupFlow.
        return (SetupFlow)this.requireActivity();
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final ClickHandler clickHandler = new ClickHandler(this, 19);
        // Loaded before the items are set up, because their visibility reads the stored source.
        this.metrics = RestoreSourceStore.from(this.requireContext());
        final GlifRecyclerLayout glifRecyclerLayout = (GlifRecyclerLayout)layoutInflater.inflate(2131558627, viewGroup, false);
        this.setTitleRes(glifRecyclerLayout, 2131886512);
        final FooterBarMixin footerBarMixin = glifRecyclerLayout.getMixin(FooterBarMixin.class);
        final ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(this.requireContext());
        buttonConfigBuilder.setText(2131886497);
        buttonConfigBuilder.listener = clickHandler;
        buttonConfigBuilder.buttonType = 7;
        buttonConfigBuilder.theme = 2131952122;
        footerBarMixin.setPrimaryButton(buttonConfigBuilder.build());
        (this.adapter = (ItemAdapter)glifRecyclerLayout.v()).onItemSelectedListener = this;
        final DividerDecoration dividerDecoration = new DividerDecoration();
        dividerDecoration.dividerInset = this.getResources().getDimensionPixelSize(2131165905);
        dividerDecoration.setDivider(new ColorDrawable(ColorUtils.getColor(this.requireContext(), 2131100212)));
        glifRecyclerLayout.x(dividerDecoration);
        if (this.isAdded()) {
            final Item item = (Item)this.adapter.findItemById(2131362090);
            final Item item2 = (Item)this.adapter.findItemById(2131362094);
            final String b = this.metrics.getSource();
            // true ^ x negates x, so b2 is true while the device is not provisioned.
            final boolean b2 = true ^ DeviceUtils.isProvisioned(this.requireContext());
            final boolean hasAccounts = AccountUtils.hasAccounts(this.requireContext());
            item.s(shouldShowAndroidOption(this.requireContext(), b, hasAccounts, b2));
            item2.s(shouldShowIosOption(this.requireContext(), b, hasAccounts, b2));
            if (item.h || item2.h) {
                item.f();
                item2.f();
            }
        }
        final RecyclerView recyclerView = glifRecyclerLayout.w();
        recyclerView.N(new RestoreAccessibilityDelegate(this, recyclerView));
        final Item item3 = (Item)this.adapter.findItemById(2131362090);
        final Item item4 = (Item)this.adapter.findItemById(2131362094);
        // This runs even when isAdded was false above, and then the items keep their inflated
        // state; with neither h set, navigation happens inside onCreateView, before the view is
        // returned.
        if (!item3.h && !item4.h) {
            CloudSetupPresenter.LOG.verbose("Smart Setup and iOS switch transfers not enabled, defaulting to cloud");
            this.metrics.setSource("cloud");
            this.getFlow().onChoiceSelected(SetupChoice.CLOUD_RESTORE);
        }
        return glifRecyclerLayout;
    }
    
    static {
        LOG = new TagLogger("RestoreFlowChoiceFragment");
    }
}
