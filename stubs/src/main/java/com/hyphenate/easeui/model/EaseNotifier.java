// Stand-in for EaseUI's (com.hyphenate.easeui.model) EaseNotifier: posts a notification for a new message, worded by the provider.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {
    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL = "chat";
    private Context context;
    private EaseNotificationInfoProvider provider;

    public EaseNotifier init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.provider = provider;
    }

    /**
     * Posts at once on every call, with no foreground check, sound or vibration, and never asks
     * the provider for getLatestText.
     */
    public void onNewMsg(EMMessage message) {
        // Does nothing until init has supplied a context.
        if (context == null) return;
        String title = provider == null ? null : provider.getTitle(message);
        String text = provider == null ? message.getFrom() : provider.getDisplayedText(message);
        int icon = provider == null ? 0 : provider.getSmallIcon(message);
        Intent launch = provider == null ? null : provider.getLaunchIntent(message);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text).setTicker(text).setAutoCancel(true).setWhen(System.currentTimeMillis());
        if (launch != null) {
            b.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Every message reuses one notification id, so each new one replaces the last one shown.
        nm.notify(NOTIFY_ID, b.build());
    }
}
