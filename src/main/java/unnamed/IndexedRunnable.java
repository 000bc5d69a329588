package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The background task of {@link TransferSummaryFragment}: reads how each category's transfer
 * went and hands the rows to the screen on the main thread.
 */
public final class IndexedRunnable implements Runnable {
    private final TransferSummaryFragment fragment;

    /** index names the task; the summary screen has only this one. */
    public IndexedRunnable(TransferSummaryFragment fragment, int index) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = fragment.getContext();
        // A fragment detached before the task ran has no context, so nothing is read.
        if (context == null) {
            return;
        }
        DeviceSettingsStore store = DeviceSettingsStore.getInstance(context);
        List<TransferSummaryItem> items = new ArrayList<>();
        for (TransferCategory category : TransferCategory.values()) {
            TransferSummaryItem item = store.getSummary(category);
            // Categories with no stored summary are left out, so the list can be shorter than the
            // categories, or empty.
            if (item != null) {
                items.add(item);
            }
        }
        Activity activity = fragment.getActivity();
        // Rows go to the main thread only while the fragment has an activity and the task has not
        // been interrupted.
        if (activity != null && !Thread.currentThread().isInterrupted()) {
            activity.runOnUiThread(new DispatchRunnable2(fragment, items, 0));
        }
    }
}
