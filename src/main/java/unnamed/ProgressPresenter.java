/*
 * Drives an app-picking screen: onCreate copies the restore's app states into selections,
 * onCreateView inflates the layout, builds one check-box row per app through the item provider and
 * hooks list clicks and the footer button, and onItemChecked keeps selections in step with the
 * rows. rowApps links each row back to its app and is cleared whenever the view is rebuilt or
 * destroyed, so rows from an old view never match. close is the only exit and hands the selections
 * map itself to the host.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.pixelmigrate.R;
import com.google.android.apps.pixelmigrate.common.ui.AbstractAppItem;
import com.google.android.apps.pixelmigrate.common.ui.AppsItemHierarchyV2;
import com.google.android.apps.pixelmigrate.common.ui.CompoundButtonItem;
import com.google.android.setupdesign.GlifRecyclerLayout;
import com.google.android.setupdesign.items.ItemGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The base of the app pickers: lists the apps of the restore with a check box each, keeps which
 * ones the user wants, and hands the choice to the host when the picker closes.
 */
public abstract class ProgressPresenter extends BaseSetupFragment implements CompoundButtonListener {
    private static final TagLogger LOG = new TagLogger("ProgressPresenter");

    /** The picker's layout: a setup list layout whose item list gets the app rows. */
    protected int layoutRes;
    /** Shown in the status line while there are apps to choose from. */
    protected int messageRes;
    /** Shown in the status line when there are no apps to choose from. */
    protected int errorRes;
    /** The text of the continue button; 0 for the default. */
    protected int titleResId;
    public boolean isIos;
    public boolean showLearnMore;
    /** Each app of the restore and whether it is chosen; null until the apps are known. */
    public Map<AppEntry, Boolean> selections;
    public GlifRecyclerLayout rootView;
    public ItemHierarchy itemHierarchy;
    public RecyclerView listView;
    public TextView statusView;
    public FooterBar footer;
    /**
     * Row to app, filled in onCreateView; lookups fail for rows of a view that no longer exists.
     */
    private final Map<CompoundButtonItem, AppEntry> rowApps = new HashMap<>();

    /** Where the restore keeps its apps and their chosen states; the same as getSelectionStore. */
    protected PermissionStateSource getPermissionStateSource() {
        return getSelectionStore();
    }

    protected PermissionStateSource getSelectionStore() {
        return getPermissionStateSource();
    }

    /** Makes the rows of this picker; the same as createItemProvider. */
    protected AppItemProvider getAppItemFactory() {
        return createItemProvider();
    }

    protected AppItemProvider createItemProvider() {
        return getAppItemFactory();
    }

    /** The screen's number for metrics; the same as getMetricsCategory. */
    public int getScreenId() {
        return getMetricsCategory();
    }

    @Override
    public int getMetricsCategory() {
        return getScreenId();
    }

    /** Whether the user may leave the picker without choosing. */
    protected boolean isSkipEnabled() {
        return false;
    }

    /** Whether the apps are shown in groups. */
    protected boolean usesGroups() {
        return false;
    }

    /** The text of the continue button. */
    protected int getContinueLabelRes(boolean iosSource) {
        // A titleResId of 0 falls back to the shared continue label.
        return titleResId != 0 ? titleResId : R.string.common_continue;
    }

    /** Brings the continue button up to date with the choice. */
    public void updateContinueItem() {
        if (footer != null) {
            // The button is enabled as soon as any app states exist, even if every box is
            // unchecked; before onCreateView there is no footer to update.
            footer.setEnabled(selections != null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<?, Boolean> states = getPermissionStateSource().getPermissionStates();
        if (states != null) {
            // A LinkedHashMap keeps the source's iteration order, which becomes the order of the
            // rows; every key must be an AppEntry or the cast throws.
            selections = new LinkedHashMap<>();
            for (Map.Entry<?, Boolean> entry : states.entrySet()) {
                selections.put((AppEntry) entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (GlifRecyclerLayout) inflater.inflate(layoutRes, container, false);
        listView = rootView.w();
        ItemAdapter adapter = (ItemAdapter) rootView.v();
        itemHierarchy = adapter.hierarchy;
        // A tap on an app's row turns its check box over.
        adapter.itemListener = new ItemAdapter.Listener() {
            @Override
            public void onItemClicked(ListItem item) {
                // Only rows made for an app react; any other item in the list is ignored.
                if (rowApps.containsKey(item)) {
                    ((CompoundButtonItem) item).setChecked(!((CompoundButtonItem) item).checked);
                    // The whole list is redrawn so the flipped box shows.
                    adapter.notifyDataSetChanged();
                }
            }
        };
        footer = rootView.getMixin(FooterBar.class);
        // The footer's button, the continue button, takes the choice.
        footer.setText(getText(getContinueLabelRes(isIos)));
        footer.primaryAction = clicked -> close();
        // Rows from a previous view of this fragment are forgotten before new ones are made.
        rowApps.clear();
        // Rows are built only when there is at least one app and the adapter's hierarchy is an
        // ItemGroup able to take the group.
        if (selections != null && !selections.isEmpty() && itemHierarchy instanceof ItemGroup) {
            AppsItemHierarchyV2 apps = new AppsItemHierarchyV2(requireContext());
            apps.listener = this;
            apps.imageLoader = new ImageLoader();
            AppItemProvider provider = getAppItemFactory();
            for (Map.Entry<AppEntry, Boolean> entry : selections.entrySet()) {
                // The third argument is true exactly when the source is not iOS.
                AbstractAppItem item = provider.createItem(entry.getKey(), entry.getValue(), !isIos, apps.imageLoader, apps.iconConfig);
                // Routes box changes of this row to onItemChecked.
                item.listener = this;
                rowApps.put(item, entry.getKey());
                apps.items.add(item);
            }
            ((ItemGroup) itemHierarchy).l(apps);
        }
        // No apps, null or empty, selects errorRes, otherwise messageRes; a value of 0 leaves the
        // layout's description untouched and statusView null.
        int status = selections == null || selections.isEmpty() ? errorRes : messageRes;
        if (status != 0) {
            statusView = rootView.getDescriptionTextView();
            rootView.q(getText(status));
        }
        return rootView;
    }

    @Override
    public void onItemChecked(CompoundButtonItem item, boolean checked) {
        AppEntry app = rowApps.get(item);
        // Changes from unknown rows, or before app states exist, are ignored.
        if (app != null && selections != null) {
            selections.put(app, checked);
            updateContinueItem();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rowApps.clear();
    }

    /**
     * Hands the choice to the host and leaves the picker; a migration's host, whose session shows the
     * picker, leaves it itself.
     */
    public final void close() {
        LOG.debug("Closing the app picker");
        // The early return skips popBackStack; a host implementing both interfaces only gets
        // onAppsSelected.
        if (selections != null && getActivity() instanceof AppSelectionListener) {
            ((AppSelectionListener) getActivity()).onAppsSelected(selections);
            return;
        }
        // Otherwise the choice is written back to the host when it can take it, and the picker is
        // popped either way, even when selections is null.
        if (selections != null && getActivity() instanceof PermissionWriter) {
            ((PermissionWriter) getActivity()).setPermissionStates(selections);
        }
        getFragmentManager().popBackStack();
    }
}
