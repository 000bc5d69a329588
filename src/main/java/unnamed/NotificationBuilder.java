/*
 * Wraps a platform Notification.Builder bound to one channel; each setter passes its value on and
 * returns this builder, so calls chain up to build.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

/** Builds a notification of a channel. */
public final class NotificationBuilder {
    private final Notification.Builder builder;

    public NotificationBuilder(Context context, String channelId) {
        // The channel id is fixed at construction, so every notification built here posts to that
        // channel.
        this.builder = new Notification.Builder(context, channelId);
    }

    public final NotificationBuilder setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public final NotificationBuilder setContentTitle(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public final NotificationBuilder setContentText(String text) {
        builder.setContentText(text);
        return this;
    }

    /** The priority, from -2 (min) to 2 (max), for releases before channels decided it. */
    @SuppressWarnings("deprecation")
    public final NotificationBuilder setPriority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public final Notification build() {
        // Each call builds from the values set so far.
        return builder.build();
    }
}
