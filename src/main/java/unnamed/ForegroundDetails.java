package unnamed;

import android.app.Notification;

/** The notification that important background work shows while it runs. */
public final class ForegroundDetails {
    public final int notificationId;
    public final Notification notification;

    /**
     * The id names the notification, so it can be updated or cancelled later.
     */
    public ForegroundDetails(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }
}
