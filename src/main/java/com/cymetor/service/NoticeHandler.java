/*
 * Handles the service's messages. Message 111 carries the JSONArray fetched by queryNews. Each
 * notice in it is stored in the message database and broadcast to the message center, then shown
 * as a system notification (showType push) or queued as a popup (pop). Message 222 shows a sign-in
 * reminder: a notification when another app is in front, and a popup otherwise. Any exception ends
 * handling of the current message and is only logged.
 */
package com.cymetor.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cymetor.activity.MessageActivity;
import com.cymetor.activity.SigninActivity;
import com.cymetor.model.Message2;
import com.cymetor.notice.MessageHelper;
import com.cymetor.notice.Notifications;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

final class NoticeHandler extends Handler {
	
	NoticeHandler(DotalkService service) {
		this.service = service;
	}
	
	final DotalkService service;
	
	@Override
	public final void handleMessage(Message msg) {
		try {
			if (msg.what == 111) {
				String[] organizeTypes = new String[] { "pop", "center", "push" };
				
				SharedPreferences prefs = service.getSharedPreferences("cn.tallk.preferences.default", Context.MODE_PRIVATE);
				String username = prefs.getString("username", null);
				
				JSONArray news = (JSONArray)msg.obj;
				int msgid = 0;
				int size = news.length();
				
				for(int i=0;i<size;i++) {
					JSONObject notice = news.getJSONObject(i);
					
					// Keeps a running maximum of msgId and commits it for every notice. For
					// example, ids 5, 9, 7 store 5, 9, 9, so queryNews next sends 9 even when the
					// batch is unordered.
					msgid = Math.max(msgid, notice.getInt("msgId"));
					SharedPreferences.Editor editor = service.getUserPrefs(username).edit();
					editor.putInt("msgid", msgid);
					editor.commit();
					
					AppState.getInstance().hasNewNotice = true;
					String title = notice.getString("title");
					String content = notice.getString("content");
					String action = notice.getString("action");
					String date = notice.getString("date");
					String group = notice.getString("category");
					String organizeType = notice.getString("showType");
					
					Date time = AppUtils.parseDate(date, "yyyy-MM-dd HH:mm:ss");
					
					Message2 message = new Message2();
					message.setAccount(username);
					message.setAction(action);
					message.setContent(content);
					message.setTime(time.getTime());
					message.setTitle(title);
					message.setCategory(group);
					message.setType(organizeType);
					message.setState("0");

					// A stored notice with the same user, category, title and content is deleted
					// first. Its push notification, keyed by that row id, is cancelled too, so a
					// resent notice replaces its old copy.
					int id = MessageHelper.getInstance().queryROWID(username, group, title, content);
					if (id != -1) {
						MessageHelper.getInstance().delete(id);
						if ("push".equals(organizeType)) {
							Notifications.cancelNotification(service, id);
						}
					}
					
					// 将消息保存到数据库。
					int msgrowid = MessageHelper.getInstance().insert(message);
					
					// 广播给消息中心。
					Intent centerNotice = new Intent("cn.tallk.notice.center");
					centerNotice.putExtra("news", message);
					service.sendBroadcast(centerNotice);
					
					if ("push".equals(organizeType)) {
						// 将消息显示在通知中心。
						Intent intent = new Intent(service, MessageActivity.class);
						intent.putExtra("content", content);
						intent.putExtra("title", title);
						intent.putExtra("action", action);
						intent.putExtra("category", group);
						
						// The summary is at most the first 20 characters; shorter content is used
						// whole.
						String summary = content.substring(0, Math.min(20, content.length()));
						// The new row id serves as the notification id, so a failed insert (-1)
						// shows no notification.
						if (msgrowid != -1) {
							Notifications.showNotification(service, intent, title, summary, msgrowid);
						}
					}
					else if ("pop".equals(organizeType)) {
						// 通过广播弹出消息。
						MessageHelper.getInstance().enqueue(username, new Message2[] {});
						Intent broadcast = new Intent("cn.tallk.notice.pop");
						service.sendBroadcast(broadcast);
					}
				}
			}
			else if(msg.what==222){
				SharedPreferences prefs = service.getSharedPreferences("cn.tallk.preferences.default", Context.MODE_PRIVATE);
				String username = prefs.getString("username", null);
				String activityName = SigninActivity.class.getSimpleName();
				if(service.isAppInBackground()){
					Intent intent = new Intent(service, SigninActivity.class);
					intent.putExtra("content", "亲, 您今天还没有签到哦, 现在就去签到吧");
					// The reminder uses the fixed id Integer.MAX_VALUE instead of a row id.
					Notifications.showNotification(service, intent, "", "亲, 您今天还没有签到哦, 现在就去签到吧", Integer.MAX_VALUE);
				}else{
					// 通过广播弹出消息。
					Message2 message = new Message2();
					message.setTitle("");
					message.setContent("亲, 您今天还没有签到哦, 现在就去签到吧");
					message.setAction(activityName);
					MessageHelper.getInstance().enqueue(username, message);
					Intent broadcast = new Intent("cn.tallk.notice.pop");
					service.sendBroadcast(broadcast);
				}
			}
		}
		catch(Exception e) {
			Log.e("DotalkService", "handleMessage exception:" + e.getMessage());
		}
	}
}
