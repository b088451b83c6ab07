/*
 * Posts an ongoing, vibrating notification with an indeterminate progress bar under the fixed id
 * NOTIFY_ID_DOWNLOAD. It returns the builder so a caller can change the progress or text and post
 * again under the same id to update the notification in place.
 */
package com.dralatro.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.evrelia.mrqUtils.R;

public class NotificationUtil {

    /**
     * Because the id is fixed, a second call replaces the first notification instead of adding
     * another.
     */
    public static final int NOTIFY_ID_DOWNLOAD = 1;
    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Notification.Builder showDownloadNotification(Context context, PendingIntent pendingIntent
            , String title, String content) {
        NotificationManager nm = getNotificationManager(context);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setOngoing(true);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentIntent(pendingIntent);
        builder.setProgress(100, 0, true);
        nm.notify(NOTIFY_ID_DOWNLOAD, builder.getNotification());
        return builder;
    }
}
