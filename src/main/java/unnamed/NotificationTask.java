/*
 * Posts the migration's notification: it reads the app context from the controller, checks that
 * the channel already exists, and builds a notification titled with the app's label and showing
 * one string resource.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** Shows the migration's notification with the given text; runs on the main thread. */
public final class NotificationTask implements Runnable {
    private static final String CHANNEL_ID = "pixelmigrate_notification_channel";
    /**
     * A fixed id, so each new notification replaces the one shown before.
     */
    private static final int NOTIFICATION_ID = 2;

    private final D2dMigrationController controller;
    private final int textId;

    public NotificationTask(D2dMigrationController controller, int textId, int kind) {
        this.controller = controller;
        this.textId = textId;
    }

    @Override
    public final void run() {
        Context context = controller.appContext;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel is not created here; when it is missing, only a warning is logged and
        // nothing is shown.
        if (manager == null || manager.getNotificationChannel(CHANNEL_ID) == null) {
            controller.logger.warning("No notification channel; notification not shown");
            return;
        }
        manager.notify(NOTIFICATION_ID, new NotificationBuilder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .setContentText(context.getString(textId))
                .build());
    }
}
