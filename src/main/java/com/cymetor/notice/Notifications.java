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
	 * @param paramContext 上下文
	 * @param paramInt 通知ID
	 */
	public static void cancelNotification(Context paramContext, int paramInt) {
		((NotificationManager) paramContext.getSystemService("notification")).cancel(paramInt);
	}

	/**
	 * 显示通知栏信息
	 * @param paramContext 上下文
	 * @param paramIntent 详情view
	 * @param paramString1 标题
	 * @param paramString2 主题
	 * @param paramInt notificationId
	 */
	public static void showNotification(Context paramContext, Intent paramIntent, String paramString1, String paramString2, int paramInt) {
		NotificationManager manger = (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.mcall;
		CharSequence tickerText = paramString1;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);
		String expandedMessage = paramString2;
		PendingIntent contentIntent = PendingIntent.getActivity(paramContext, paramInt, paramIntent, PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(paramContext, paramString1, expandedMessage, contentIntent);
		notification.defaults |= 0x1;
		notification.flags |= 0x10;
		manger.notify(paramInt, notification);
	}
}
