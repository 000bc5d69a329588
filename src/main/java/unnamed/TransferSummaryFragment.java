/*
 * Builds the transfer summary screen: a list layout with header text, an invisible header row kept
 * out of accessibility and not selectable, a footer button, and extra layout text when the
 * ARG_IOS_WIFI argument is set. A background task is submitted to a thread pool when the view is
 * created, and onDestroyView cancels it, shuts the pool down and drops the view references.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.setupdesign.GlifListLayout;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class TransferSummaryFragment extends DismissiblePageFragment {
    protected View headerView;
    protected ListView listView;
    protected GlifListLayout layout;
    private ThreadPoolExecutor executor;
    private Future<?> summaryFuture;
    public static final TaggedLogger LOG = new TagLogger("TransferSummaryFragment");

    /**
     * Counts items from the session's permission states; the adapter uses this as the plural
     * quantity for app category rows.
     */
    public static int getTransferItemCount() {
        MigrationSession migrationSession = MigrationSession.getInstance();
        return ThreadChecks.countItems(migrationSession.getPermissionStates());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.layout = (GlifListLayout) layoutInflater.inflate(2131558490, viewGroup, false);
        setHeaderText(this.layout, 2131886601);
        this.headerView = layoutInflater.inflate(2131558491, this.layout.getListView(), false);
        SetupStatsUtil.applyConfiguredPadding(this.headerView);
        this.headerView.setImportantForAccessibility(2);
        this.headerView.setVisibility(View.INVISIBLE);
        this.listView = this.layout.getListView();
        // The header carries no data and is not selectable, so clicks on it reach the adapter
        // listener as a non-item position.
        this.listView.addHeaderView(this.headerView, (Object) null, false);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setAccessibilityDelegate(new ReverseRowAccessibilityDelegate());
        if (this.arguments.getBoolean("ARG_IOS_WIFI", false)) {
            this.layout.p(2131886599);
        }
        dcd footerMixin = this.layout.getMixin(dcd.class);
        ButtonConfigBuilder builder = new ButtonConfigBuilder(requireContext());
        builder.setText(2131886600);
        builder.listener = new ActionClickListener(this, 7);
        builder.buttonType = 4;
        builder.theme = 2131952121;
        footerMixin.f(builder.build());
        this.executor = BackgroundExecutor.newThreadPool(9);
        // The future is kept so onDestroyView can cancel the task.
        this.summaryFuture = this.executor.submit(new IndexedRunnable(this, 15));
        return this.layout;
    }

    @Override
    public final int getMetricsCategory() {
        return 25;
    }

    @Override
    public final void onDestroyView() {
        // cancel(true) interrupts the task if it is running; shutdown then lets already queued
        // work finish but accepts no new tasks.
        this.summaryFuture.cancel(true);
        this.summaryFuture = null;
        this.executor.shutdown();
        this.executor = null;
        this.layout = null;
        this.listView = null;
        this.headerView = null;
        super.onDestroyView();
    }
}
