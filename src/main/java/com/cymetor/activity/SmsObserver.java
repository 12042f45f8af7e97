package com.cymetor.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * 短信收件箱变化时读取最新一条短信
 * 
 */
final class SmsObserver extends ContentObserver {

	/** 父节点 */
	final BaseRLActivity activity;

	SmsObserver(BaseRLActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Any change to the inbox lands here, not only arrivals, so the newest message may be
		// handed on more than once.
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Only the newest body, by date, is read.
				activity.handleSmsCredentials(cursor.getString(0));
			}
			// Closed only when the query returned a cursor.
			cursor.close();
		}
	}
}
