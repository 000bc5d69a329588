package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

/**
 * Screen whose content view becomes visible after a configurable delay.
 */
public final class AutoAdvanceFragment extends BaseSetupFragment {

    /**
     * Both stay null when no delay is configured, which onDestroyView checks before removing
     * callbacks.
     */
    private Handler handler;
    private Runnable task;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the task stops it from touching a view that no longer exists.
        if (handler != null) {
            // Disable the pending Runnable by removing it from the handler.
            handler.removeCallbacks(task);
            handler = null;
            task = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GlifLayout layout = (GlifLayout) inflater.inflate(
                2131558465, container, false);
        setTitle(layout, 2131886336);
        layout.j(ScrollMixin.class).setEnabled(true);

        // If a delay is configured, reveal the content once it has passed.
        View content = layout.findViewById(R.id.content);
        // A value of zero or below leaves the content in the state set by the layout.
        long longVal = FeatureFlags.iosTrustScreenShowReconnectCableTextTimeoutMillis.get();

        if (longVal > 0) {
            // Kind 1 makes PendingRunnable set the content view to VISIBLE when it runs.
            task = new PendingRunnable(content, 1);
            // The handler is created on the calling thread, so the task runs on the main thread.
            handler = new Handler();
            handler.postDelayed(task, longVal);
        }

        return layout;
    }

    @Override
    public int getMetricsCategory() {
        return 16;
    }

}
