/*
 * Posts a status-bar notification with a fixed icon, default sound and auto-cancel, and removes
 * one by id; posting again with the same id replaces the existing notification, and
 * cancelNotification needs that id.
 */
package com.cymetor.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cymetor.R;

/**
 * 通知栏显示
 */
public final class Notifications {
	/**
	 * 取消显示
	 * @param context 上下文
	 * @param notificationId 通知ID
	 */
	public static void cancelNotification(Context context, int notificationId) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
	}

	/**
	 * 显示通知栏信息
	 * @param context 上下文
	 * @param intent 详情view
	 * @param title 标题
	 * @param text 主题
	 * @param notificationId notificationId
	 */
	public static void showNotification(Context context, Intent intent, String title, String text, int notificationId) {
		NotificationManager manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.mcall;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, title, when);
		// notificationId is also the request code, so notifications with different ids keep
		// separate pending intents.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(context, title, text, contentIntent);
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		manger.notify(notificationId, notification);
	}
}
