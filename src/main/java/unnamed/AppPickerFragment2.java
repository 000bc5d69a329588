/*
 * App selection screen of the migration flow, built on ProgressPresenter, which provides the root
 * view, item hierarchy, list and selection map. onCreate reads the arguments made by
 * buildArguments and sets the layout and message resources. onCreateView then finds the continue
 * and warning items and refreshes both. While resumed, the screen registers a
 * LinkSpanClickReceiver for setup-wizard link clicks and unregisters it in onPause. updateWarning
 * picks the footer text from the state of the selection map.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.pixelmigrate.common.ui.ViewCallbackItem;
import com.google.android.apps.pixelmigrate.migrate.ui.D2dAppItem;
import com.google.android.setupdesign.items.Item;

import java.util.Map;

/**
 * Screen that presents restorable apps for the user to select from.
 */
public class AppPickerFragment2 extends ProgressPresenter {

    private static final TaggedLogger logger = new TagLogger("AppPickerFragment");

    protected ViewCallbackItem warningItem;
    protected MigrationSession controller;
    public String iosDescription;
    /**
     * Set in onResume and cleared in onPause; onPause unregisters the same instance that onResume
     * registered, so the two calls must stay paired.
     */
    private BroadcastReceiver linkReceiver;
    private Item continueItem;

    @Override
    public final int getMetricsCategory() {
        return 21;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        logger.debug("onCreate");
        this.controller = MigrationSession.getInstance();
        // The keys read here must match those written by buildArguments; iosDescription stays null
        // when the description was not given.
        this.isIos = this.l.getBoolean("is_ios");
        this.iosDescription = l.getString("ios_permissions_description");
        layoutRes = R.layout.app_picker_fragment2;
        messageRes = R.string.restore_read_permission_warning_message;
        errorRes = R.string.apps_screen_error;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.debug("onCreateView");
        // This local flag comes from the active transfer phase, not from the isIos field read from
        // the arguments, and it only selects the continue label.
        boolean isIos = MigrationSession.getActiveTransferPhase() == 2;

        continueItem = (Item) itemHierarchy.aN(R.id.sud_items_next);
        continueItem.r(
                G(getContinueLabelRes(isIos)));
        warningItem = (ViewCallbackItem) itemHierarchy.aN(R.id.warning_footer_item);
        warningItem.l(rootView);

        // Both items must be found first, because updateWarning and updateContinueItem dereference
        // warningItem and continueItem.
        updateWarning();
        updateContinueItem();
        return rootView;
    }

    @Override
    public void updateContinueItem() {
        this.continueItem.s(!this.controller.isNotIdle());
    }

    /**
     * A null source hint leaves the description key out, so onCreate then reads null for it.
     */
    public static Bundle buildArguments(MigrationSession controller) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_ios", controller.isStateFlagSet());
        String description = controller.getSourceHint();
        if (description != null) {
            arguments.putString("ios_permissions_description", description);
        }
        return arguments;
    }

    @Override
    protected final boolean usesGroups() {
        if (FeatureFlags.useGroupsOnAppPickerInD2d.get().booleanValue()) {
            return true;
        }
        return false;
    }

    @Override
    protected final PermissionStateSource getPermissionStateSource() {
        return MigrationSession.getInstance();
    }

    @Override
    protected final AppItemProvider getAppItemFactory() {
        // The shared static factory is created with variant 0 on first use, and each later call
        // returns that same instance.
        if (D2dAppItem.appItemFactory == null) {
            D2dAppItem.appItemFactory = new AppItemFactory(0);
        }
        return D2dAppItem.appItemFactory;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // View references are dropped here, so updateWarning and updateContinueItem would throw
        // NullPointerException until onCreateView runs again.
        this.rootView = null;
        this.listView = null;
        this.continueItem = null;
        this.warningItem = null;
        this.statusView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.linkReceiver = new LinkSpanClickReceiver(this);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(w());
        BroadcastReceiver linkClickReceiver = this.linkReceiver;
        IntentFilter linkClickFilter = new IntentFilter("com.google.android.setupwizard.LINK_SPAN_CLICKED");
        broadcastManager.b(linkClickReceiver, linkClickFilter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        logger.verbose("onPause");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(w());
        BroadcastReceiver linkClickReceiver = this.linkReceiver;
        broadcastManager.c(linkClickReceiver);
        this.linkReceiver = null;
    }

    /**
     * Returns true when it sets a text and also when selections exist but none is flagged, in
     * which case the text is left unchanged. It returns false only for an iOS source with flagged
     * items. For example, a null or empty map shows the loading text; three flagged items on a
     * non-iOS source show the plural warning with count 3.
     */
    protected boolean updateWarning() {
        Map selections = this.selections;
        int selectionCount = selections == null ? 0 : selections.size();
        String warningText = null;
        // Flagged items are only counted when the map is non-empty.
        int itemCount = selectionCount == 0 ? 0 : SelectionCounts.countFlagged(selections);
        if (selectionCount == 0) {
            warningText = G(R.string.apps_screen_backup_loading);
        } else {
            if (itemCount == 0) {
                return true;
            }
            if (!this.isIos) {
                warningText = this.u().getQuantityString(R.plurals.apps_screen_restore_size_warning, itemCount, itemCount);
            }
        }
        if (warningText != null) {
            this.warningItem.r(warningText);
            return true;
        }
        return false;
    }
}
