/*
 * Shows a work's foreground notification from a runnable and reports the outcome through the
 * future: success sets it to null, and any throwable from posting fails it.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import java.util.UUID;

/** Code 1: shows a work's foreground notification, then completes the future. */
public final class UpdateRunnable implements Runnable {
    private final ForegroundNotifierImpl notifier;
    private final ResultFuture future;
    private final UUID id;
    private final ForegroundDetails details;
    private final Context context;
    private final int code;

    public UpdateRunnable(ForegroundNotifierImpl notifier, ResultFuture future, UUID id, ForegroundDetails details, Context context, int code) {
        this.notifier = notifier;
        this.future = future;
        this.id = id;
        this.details = details;
        this.context = context;
        this.code = code;
    }

    @Override
    public final void run() {
        // Any code but 1 throws here and leaves the future untouched.
        if (code != 1) {
            throw new IllegalStateException("Unknown task " + code);
        }
        // A cancelled future means no notification is posted at all.
        if (future.isCancelled()) {
            return;
        }
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The work's id string is the notification tag, so each work's notification stays
            // distinct even when notification ids repeat.
            manager.notify(id.toString(), details.notificationId, details.notification);
            future.set(null);
        } catch (Throwable e) {
            future.setException(e);
        }
    }
}
