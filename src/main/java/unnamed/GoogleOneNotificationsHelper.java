package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts the Google One notification of the cloud restore (id 1001), whose tap
 * GoogleOneNotificationClickReceiver handles.
 */
public final class GoogleOneNotificationsHelper {
    /**
     * Posting again with this id replaces the shown notification instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 1001;

    public final Context context;
    public final NotificationManager notificationManager;

    /** A null manager is taken from the context. */
    public GoogleOneNotificationsHelper(Context context, NotificationManager notificationManager) {
        this.context = context;
        // The context is only used when no manager is given; a null context then throws
        // NullPointerException.
        this.notificationManager = notificationManager != null
                ? notificationManager
                : context.getSystemService(NotificationManager.class);
    }
}
