/*
 * Sets up a ProgressPresenter screen for picking apps. onCreate fixes the layout, message,
 * empty-text and plural-text resources. It takes the title from the "button_text_resource"
 * argument, or uses a default when that argument is absent or 0. onCreateView shows the footer
 * bar, adds a skip button when "show_skip" is true, and writes a footer message from the
 * selections map. Items come from one AppItemFactory held in CloudAppItem.sharedState and created
 * on first use. The selection store is the RestoreState singleton.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.pixelmigrate.cloudrestore.ui.CloudAppItem;

import java.util.Map;

public final class AppPickerFragment extends ProgressPresenter {
    private static final TagLogger LOG = new TagLogger("AppPickerFragmentV2");
    private int emptyTextResource;
    private FooterBar footerBar;
    private int quantityTextResource;

    @Override
    public final void onCreate(Bundle bundle) {
        int i;
        super.onCreate(bundle);
        LOG.debug("AppPickerFragmentV2 onCreate");
        this.layoutRes = 2131558470;
        this.messageRes = 2131886143;
        this.emptyTextResource = 2131886142;
        this.quantityTextResource = 2131755010;
        // A missing arguments bundle and a stored 0 are handled the same way, so 0 can never serve
        // as an explicit title resource.
        if (this.arguments == null || this.arguments.getInt("button_text_resource") == 0) {
            i = 2131886163;
        } else {
            i = this.arguments.getInt("button_text_resource");
        }
        this.titleResId = i;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onCreateView reads rootView right after super.onCreateView returns, so that call must
        // have set it again after this reset.
        this.rootView = null;
    }

    @Override
    protected final AppItemProvider createItemProvider() {
        // The provider is created once and stored in a static field, so every later call reuses
        // it, from this fragment instance or any other.
        if (CloudAppItem.sharedState == null) {
            CloudAppItem.sharedState = new AppItemFactory(1);
        }
        return CloudAppItem.sharedState;
    }

    @Override
    protected final boolean isSkipEnabled() {
        if (FeatureFlags.useGroupsOnAppPicker.get().booleanValue()) {
            return true;
        }
        return false;
    }

    @Override
    protected final PermissionStateSource getSelectionStore() {
        return RestoreState.getInstance();
    }

    @Override
    public final int getScreenId() {
        return 22;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int i;
        int i2;
        super.onCreateView(layoutInflater, viewGroup, bundle);
        LOG.debug("onCreateView");
        this.footerBar = this.rootView.getMixin(FooterBar.class);
        this.footerBar.show();
        // The skip button is added only when arguments explicitly carry show_skip set to true. Its
        // click goes to a ClickHandler built with this fragment and mode 1.
        if (this.arguments != null && this.arguments.getBoolean("show_skip", false)) {
            FooterBarMixin footerBarMixin = this.rootView.getMixin(FooterBarMixin.class);
            ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(getContext());
            buttonConfigBuilder.setText(2131886168);
            buttonConfigBuilder.listener = new ClickHandler(this, 1);
            buttonConfigBuilder.style = 7;
            buttonConfigBuilder.theme = 2131952122;
            footerBarMixin.add(buttonConfigBuilder.build());
        }
        // The footer text follows three cases. A null or empty map shows the empty text. Entries
        // with n selected show the plural string for n; for example, 3 selected formats the
        // quantity string with count 3. Entries present but none selected leave the footer text
        // unchanged.
        Map<AppEntry, Boolean> map = this.selections;
        if (map == null) {
            i = 0;
        } else {
            i = map.size();
        }
        if (i == 0) {
            i2 = 0;
        } else {
            i2 = SelectionCounts.countSelected(this.selections);
        }
        String str;
        if (i == 0) {
            str = getString(this.emptyTextResource);
            this.footerBar.setText(str);
        } else if (i2 != 0) {
            str = getResources().getQuantityString(this.quantityTextResource, i2, new Object[]{Integer.valueOf(i2)});
            this.footerBar.setText(str);
        }
        return this.rootView;
    }
}
