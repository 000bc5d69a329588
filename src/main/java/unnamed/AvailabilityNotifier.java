/*
 * Posts a warning notification when the services the app needs are updating or unavailable,
 * through one shared instance. Both public methods build a title and text from string resources
 * and pass them to post. post makes sure the channel exists and then shows the notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.google.android.apps.pixelmigrate.R;

/** Tells the user, by a notification, that the services the app needs are updating or missing. */
public final class AvailabilityNotifier {
    public static final AvailabilityNotifier instance = new AvailabilityNotifier();
    private static final String CHANNEL_ID = "play_services_availability";
    /**
     * A single fixed id means a later notification replaces the earlier one instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 39789;

    private AvailabilityNotifier() {}

    public final void showUpdatingNotification(Context context) {
        post(context, context.getString(R.string.services_updating_title),
                context.getString(R.string.services_updating_text));
    }

    public final void showErrorNotification(Context context, int statusCode) {
        // The status code is formatted into the error text resource.
        post(context, context.getString(R.string.services_error_title),
                context.getString(R.string.services_error_text, statusCode));
    }

    private static void post(Context context, String title, String text) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Without a notification manager nothing is posted and no error is raised.
        if (manager == null) {
            return;
        }
        // The channel is created on every post because it must exist before notify. Creating a
        // channel that already exists keeps the settings the user gave it.
        manager.createNotificationChannel(new NotificationChannel(
                CHANNEL_ID, context.getString(R.string.services_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
