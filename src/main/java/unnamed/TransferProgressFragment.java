/*
 * Result page that builds its layout on the UI thread and then reads the transfer state on a
 * background executor through DispatchRunnable2 type 1. That job posts the final icon and text
 * back through UpdateStatusRunnable. The executor and its task exist only between onCreateView and
 * onDestroyView, and onDestroyView requires that onCreateView has run.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Fragment showing the outcome of a transfer.
 *
 */
public final class TransferProgressFragment extends SetupFlowFragment {
    
    private ThreadPoolExecutor executor;
    
    private Future<?> task;
    
    public TransferProgressFragment() {
        final int noValue = EmptySupplier.NO_VALUE;
    }
    
    /**
     * The is_transfer_cancelled argument later selects the description text in
     * UpdateStatusRunnable.
     */
    public static TransferProgressFragment newInstance(final boolean isTransferCancelled) {
        final TransferProgressFragment transferProgressFragment = new TransferProgressFragment();
        final Bundle arguments = new Bundle();
        arguments.putBoolean("is_transfer_cancelled", isTransferCancelled);
        transferProgressFragment.setArguments(arguments);
        return transferProgressFragment;
    }
    
    @Override
    public final void onDestroyView() {
        // The background task is cancelled with interruption and the executor is shut down before
        // the superclass tears down the view.
        this.task.cancel(true);
        this.task = null;
        this.executor.shutdown();
        this.executor = null;
        super.onDestroyView();
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final TemplateBuilder builder = TemplateBuilder.create(this, layoutInflater, viewGroup);
        builder.setNavigationListener(new NavigationListener(this, 13));
        final GlifLayout layout = builder.build();
        // A new single-use executor is created for each created view, and the stored Future lets
        // onDestroyView cancel it.
        this.task = (this.executor = BackgroundExecutor.newExecutor(9)).submit((Runnable)new DispatchRunnable2(this, layout, 1));
        return (View)layout;
    }
}
