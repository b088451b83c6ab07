/*
 * Shows a notification with a custom layout holding a text line and a progress bar, and keeps
 * updating it under one id. showCustomizeNotification must run first, because it builds the
 * RemoteViews and the Notification. Until then the progress and text methods return without doing
 * anything. Each update changes the shared RemoteViews and posts the same Notification again with
 * notify, which replaces the one shown. removeNotification needs no earlier call.
 */
package com.dralatro.notyfication;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.code.space.ss.freekicker.R;

/**
 * A notification with its own layout: a text line and a progress bar (the app update's
 * download), updated in place under one id.
 */
public class CustomNotification {
	private final Context context;
	private final PendingIntent pendingIntent;
	private final int notifyId;
	private final NotificationManager manager;
	/**
	 * Built once in showCustomizeNotification and reused by every update. A second show call
	 * replaces both it and contentView.
	 */
	private Notification notification;
	private RemoteViews contentView;

	public CustomNotification(Context context, PendingIntent pendingIntent, int notifyId) {
		this.context = context;
		this.pendingIntent = pendingIntent;
		this.notifyId = notifyId;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void showCustomizeNotification(int icon, String tickerText, int layoutId) {
		contentView = new RemoteViews(context.getPackageName(), layoutId);
		contentView.setTextViewText(R.id.notification_text, tickerText);
		// The bar is set to max 100 and starts at 0, so progress values are whole percents.
		contentView.setProgressBar(R.id.notification_progress, 100, 0, false);
		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(icon);
		builder.setTicker(tickerText);
		builder.setWhen(System.currentTimeMillis());
		// Ongoing, so the user can't swipe it away. Only removeNotification, through cancel, takes
		// it down.
		builder.setOngoing(true);
		builder.setContent(contentView);
		builder.setContentIntent(pendingIntent);
		notification = builder.getNotification();
		manager.notify(notifyId, notification);
	}

	/**
	 * Sets the bar and replaces the text with the percent. For example, 42 shows a bar at 42 of
	 * 100 and the text "42%". A ticker text set earlier is overwritten.
	 */
	public void changeProgressStatus(int progress) {
		if (contentView == null) {
			return;
		}
		contentView.setProgressBar(R.id.notification_progress, 100, progress, false);
		contentView.setTextViewText(R.id.notification_text, progress + "%");
		// Posting again under notifyId makes the changed RemoteViews visible. Without it the edit
		// stays only in memory.
		manager.notify(notifyId, notification);
	}

	public void changeNotificationText(String text) {
		if (contentView == null) {
			return;
		}
		contentView.setTextViewText(R.id.notification_text, text);
		manager.notify(notifyId, notification);
	}

	public void removeNotification() {
		manager.cancel(notifyId);
	}
}
