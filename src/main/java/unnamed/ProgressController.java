package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.apps.pixelmigrate.R;

/** Shows a transfer's progress on a screen's bar and status text as the progress comes in. */
public final class ProgressController {
    private static final int PROGRESS_MAX = 1000;

    private final ProgressBar progressBar;
    private final TextView statusText;
    /** An iPhone transfer counts what it copied in items as well as in bytes. */
    private final boolean isIos;
    /** While false the screen keeps its own text and the controller leaves bar and text alone. */
    public boolean active = true;
    /** Whether the status text is shown with the bar. */
    public boolean showStatus = true;
    /** Whether copying has begun: until then the bar runs without a known end. */
    public boolean started;

    public ProgressController(ProgressBar progressBar, TextView statusText, boolean isIos) {
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.isIos = isIos;
        // The bar works in thousandths: setting the max once lets update scale every transfer to
        // 0..1000.
        progressBar.setMax(PROGRESS_MAX);
    }

    public void update(Activity activity, TransferProgressProto progress) {
        if (!active || activity == null || progress == null) {
            return;
        }
        if (progress.transferredBytes > 0) {
            // Once any bytes have moved, started stays true for this controller, even if a later
            // report shows none.
            started = true;
        }
        if (started && progress.totalBytes > 0) {
            progressBar.setIndeterminate(false);
            // Scaled to thousandths and capped: 250 of 1000 bytes gives 250, and more bytes than
            // the total still gives 1000.
            progressBar.setProgress((int) Math.min(PROGRESS_MAX, progress.transferredBytes * PROGRESS_MAX / progress.totalBytes));
        } else {
            progressBar.setIndeterminate(true);
        }
        if (!showStatus) {
            return;
        }
        String status;
        // An unknown or zero total shows the preparing text, with no byte counts.
        if (progress.totalBytes <= 0) {
            status = activity.getString(R.string.transfer_progress_preparing);
        } else {
            status = activity.getString(R.string.transfer_progress_bytes,
                    SizeFormatter.format(activity, progress.transferredBytes),
                    SizeFormatter.format(activity, progress.totalBytes));
            if (isIos && progress.itemCount > 0) {
                // Clamped into an int because the plural lookup takes an int count.
                int items = (int) Math.min(Integer.MAX_VALUE, progress.itemCount);
                status = status + "\n" + activity.getResources().getQuantityString(R.plurals.transfer_progress_items, items, items);
            }
            long remaining = progress.totalBytes - progress.transferredBytes;
            if (progress.bytesPerMinute > 0 && remaining > 0) {
                // Minutes are rounded up: 1500 bytes left at 1000 a minute gives 2, and anything
                // left shows at least 1.
                int minutes = (int) Math.max(1, Math.min(Integer.MAX_VALUE, (remaining + progress.bytesPerMinute - 1) / progress.bytesPerMinute));
                status = status + "\n" + activity.getResources().getQuantityString(R.plurals.transfer_progress_minutes_left, minutes, minutes);
            }
        }
        statusText.setText(status);
        statusText.setVisibility(View.VISIBLE);
    }
}
