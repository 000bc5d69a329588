/*
 * Handles a tap on a notification: it dismisses the notification, then opens the subscriptions app
 * if it is installed, or else that app's store listing, as long as some store activity can take
 * the intent.
 */
package com.google.android.apps.pixelmigrate.cloudrestore.googleone;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GoogleOneNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        ((NotificationManager) context.getSystemService("notification")).cancel(1001);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.subscriptions.red");
        if (launchIntent != null) {
            context.startActivity(launchIntent);
            return;
        }
        Intent googleOneLaunchIntent = new Intent("android.intent.action.VIEW");
        googleOneLaunchIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.subscriptions.red"));
        googleOneLaunchIntent.setPackage("com.android.vending");
        googleOneLaunchIntent.setFlags(268435456);
        // Starting an intent that no activity resolves would throw ActivityNotFoundException, so
        // when nothing matches, the tap only cancels the notification.
        if (!context.getPackageManager().queryIntentActivities(googleOneLaunchIntent, 131072).isEmpty()) {
            context.startActivity(googleOneLaunchIntent);
        }
    }
}
