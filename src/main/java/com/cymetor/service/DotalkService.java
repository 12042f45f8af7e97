/*
 * Background service that polls a remote API for news notices and passes them to NoticeHandler for
 * storage and display. A Timer runs NoticeTimerTask every 30 minutes in mode 0 or every 2 minutes
 * in mode 1. setNoticeMode swaps the timer and zeroes tickCount, which the task uses to fall back
 * to mode 0. Each start intent chooses one of three actions: a login run, a mode change or a
 * one-off query.
 */
package com.cymetor.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.cymetor.model.Message2;
import com.cymetor.notice.MessageHelper;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class DotalkService extends Service{
	
	private Timer noticeTimer;
	
	/**
	 * 0=默认模式(每30分钟查询一次新消息)<br/>
	 * 1=快速模式(每2分钟查询一次,查询10次后恢复默认模式)
	 */
	int noticeMode = 0;
	
	/**
	 * Counts timer runs since the last setNoticeMode. NoticeTimerTask increments it, and only mode
	 * 1 compares it.
	 */
	int tickCount;
	
	/**
	 * This handler is created during construction, so it handles messages on the Looper of the
	 * thread that built the service.
	 */
	private Handler handler = new NoticeHandler(this);
	
	/**
	 * Replaces any running timer, so only one schedule is active. The first query comes one full
	 * interval after the call, not immediately.
	 */
	void setNoticeMode(int mode) {
		noticeMode = mode;
		tickCount = 0;
		
		Log.w("DotalkService", "set notice mode = " + mode);
		try {
			if (noticeTimer != null)
				noticeTimer.cancel();
		} catch(Exception ex) {}
		noticeTimer = new Timer();
		// Any mode other than 0 gets the 2-minute interval.
		int interval = mode == 0 ? 1800000 : 120000;
		noticeTimer.schedule(new NoticeTimerTask(this), interval, interval);	
	}
	
	private void handleCommand(Intent intent) {
		if (intent== null) {
			Log.w("DotalkService", "******* handleCommand intent 's null *******");
			return;
		}
		String action = intent.getAction();
		if ("cn.tallk.login".equals(action)) {
			// Only the exact extra value "1" marks a first login; an absent or different value
			// means false.
			boolean firstLogin = "1".equals(intent.getStringExtra("first"));
			new LoginThread(this, firstLogin).start();
		}
		else if ("cn.tallk.notice.mode".equals(action)) {
			// Without a mode extra the current mode is reapplied, which still restarts the timer
			// and resets the tick count.
			setNoticeMode(intent.getIntExtra("mode", noticeMode));
		}
		else if ("cn.tallk.notice.query".equals(action)) {
			new QueryThread(this).start();
		}
	}
	
	/**
	 * Synchronized on the service so the timer, query and login threads never run queries that
	 * overlap. It returns quietly when no credentials are saved, when the response is null or when
	 * result is nonzero.
	 */
	final synchronized void queryNews() {
		SharedPreferences prefs = getSharedPreferences("cn.tallk.preferences.default", Context.MODE_PRIVATE);
		String username = prefs.getString("username", null);
		String password = prefs.getString("password", null);
		if (username == null || password == null) {
			return;
		}
	
		// Sends the highest notice id that NoticeHandler stored for this user, or 0 before any
		// notice has been stored.
		int msgid = getUserPrefs(username).getInt("msgid", 0);
		ContentValues reqParams = new ContentValues();
		reqParams.put("msgid", msgid);
		JSONObject params = ApiClient.requestWithValues("mobile/Query_News", username, password, reqParams);
		if (params == null) {
			return;
		}
		
		JSONArray news;
		try {
			if (params.getInt("result") == 0) {
				news = params.getJSONArray("news");
				Message msg = new Message();
				msg.what = 111;
				msg.obj = news;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Log.e("DotalkService", "noticeAction exception:" + e.toString());
		}
	}
	
	
	/**
	 * 获取指定用户的配置
	 */
	public final SharedPreferences getUserPrefs(String username)
	{
		return getSharedPreferences("cn.tallk.preferences." + username, Context.MODE_PRIVATE);
	}
	
	
	/**
	 * 检查软件是否有更新
	 */
	final void checkUpgrade(Context context) {
		// A saved username is needed only as the owner of the queued popup; the request itself
		// uses the AppState credentials.
		SharedPreferences prefs = getSharedPreferences("cn.tallk.preferences.default", Context.MODE_PRIVATE);
		String username = prefs.getString("username", null);
		if (username == null) {
			return;
		}
		
		ContentValues vals = new ContentValues();
		vals.put("packageName", getPackageName());
		JSONObject params = ApiClient.requestWithValues(
				"mobile/upgrade", 
				AppState.getInstance().account,
				AppState.getInstance().password, 
				vals);
		int result;
		int upgradeCode;
		String version;
		String description;
		String downUrl;
		boolean isMust;
		try {
			result = params.getInt("result");
			upgradeCode = params.getInt("upgradeCode");
			version = params.getString("version");
			description = params.getString("description");
			downUrl = params.getString("downUrl");
			isMust = "".equals(params.get("must"));
			// The update notice is queued only when the server's version code is above the
			// installed one. Any exception, including one from a null response, silently abandons
			// the check.
			if (upgradeCode > AppUtils.getVersionCode(context)) {
				Message2 news = new Message2();
				news.setAction("UpdateActivity");
				news.setButtonText("");
				// A mandatory update produces a popup that cannot be cancelled.
				news.setCancelable(!isMust);
				news.setTitle("");
				news.setContent(description);
				news.setDownloadUrl(downUrl);
				MessageHelper.getInstance().enqueue(username, news);
				Intent intent = new Intent("cn.tallk.notice.pop");
				sendBroadcast(intent);
			}
		} catch (Exception e) {}
	}
	
	
	/**
	 * Looks only at the top running task. It returns true when that task's top activity belongs to
	 * another package, and false when it belongs to this app or no task is returned.
	 */
	public final boolean isAppInBackground() {  
        ActivityManager activityManager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);  
        List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);  
        if (!tasks.isEmpty()) {  
            ComponentName topActivity = tasks.get(0).topActivity;  
            if (!topActivity.getPackageName().equals(getApplication().getPackageName())) {  
                return true;  
            }  
        }  
        return false;  
    } 

	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can be started but not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setNoticeMode(0); 
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		noticeTimer.cancel();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		handleCommand(intent);
	}

	/**
	 * This override does not call super, so the base class does not also forward to onStart and
	 * each intent is handled once. START_STICKY has the system recreate a killed service, possibly
	 * with a null intent, which handleCommand ignores.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand(intent);
		return START_STICKY;
	}
}
