package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

/** Checks on the state of the services package and of the notifications about it. */
public final class PlayServicesUtil {
    /** The lowest services version this client works with. */
    public static final int versionCode = 12800000;
    /** The id {@link AvailabilityNotifier} posts its notification under. */
    private static final int AVAILABILITY_NOTIFICATION_ID = 39789;

    private PlayServicesUtil() {}

    public static void cancelAvailabilityErrorNotifications(Context context) {
        // getSystemService can return null; in that case there is nothing to cancel.
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            // Cancels only the notification that has this id and no tag.
            manager.cancel(AVAILABILITY_NOTIFICATION_ID);
        }
    }

    /** Status 18 means updating; a missing package counts as updating while an install runs. */
    public static boolean isPlayServicesPossiblyUpdating(Context context, int statusCode) {
        if (statusCode == 18) {
            return true;
        }
        // Status 1 alone is not enough. It counts as updating only while an install session for
        // the services package is open.
        return statusCode == 1 && isPackagePossiblyUpdating(context, ApiOptions.SERVICES_PACKAGE);
    }

    /** True while an install session for the package is open. */
    public static boolean isPackagePossiblyUpdating(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Sessions of every app are listed. A session with a null package name never matches, and
        // packageName itself must not be null.
        for (PackageInstaller.SessionInfo session : packageManager.getPackageInstaller().getAllSessions()) {
            if (packageName.equals(session.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }
}
