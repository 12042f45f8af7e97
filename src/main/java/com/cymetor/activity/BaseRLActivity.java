package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import com.cymetor.R;
import com.cymetor.service.DotalkService;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.AsyncResultTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册和登录
 */
public class BaseRLActivity extends AdsActivity {
	private boolean receiverRegistered;
	private SmsObserver smsObserver;
	private BroadcastReceiver smsReceiver;
	
	private final int initialAttempts = 0;
	int attemptCount = 0;
	Handler timeoutHandler;
	Runnable timeoutTask;
	

	
	public BaseRLActivity() {
		smsReceiver = new SmsReceiver(this);
		timeoutHandler = new TimeoutHandler(this);
		timeoutTask = new TimeoutRunnable(this);
	}
	
	/**
	 * 保存帐号信息后进入主页面
	 */
	void saveAccountAndEnter(String username, String phone, String password, String first) {
		SharedPreferences.Editor editor = AppUtils.getDefaultPreferences(this).edit();
		editor.putString("username", username);
		editor.putString("password", password);
		editor.putString("phone", phone);
		// commit() writes synchronously, so credentials are stored before the main tab starts.
		editor.commit();
		enterMainTab(username, password, phone, first);
	}
	
	/**
	 * 登录
	 * @param number 
	 * @param password
	 * @param inviteCode
	 */
	protected final void doLogin(String number, String password, String inviteCode) {
		recordPageStart("login", inviteCode);
		new AsyncResultTask(this, new LoginCallback(this, number, password)).start();
	}

	/**
	 * 登陆成功后跳转页面
	 * @param username
	 * @param password
	 * @param phone
	 * @param first
	 */
	protected final void enterMainTab(String username, String password, String phone, String first) {
		// Finishes every tracked activity, this one too. finish() is deferred, so the code below
		// still runs from this activity.
		finishOtherActivities(new Class[] {});
		AppState.getInstance().loggedIn = true;
		AppState.getInstance().password = password;
		AppState.getInstance().account = username;
		AppState.getInstance().phone = phone;

		Intent intent = new Intent(this, MainTabActivity.class);
		intent.putExtra("first", first);
		startActivity(intent);
		overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);

		((DotalkApplication) getApplication()).updateBalance();
		((DotalkApplication) getApplication()).startBackgroundTasks();
		RechargeActivity.shouldLoadGoods = true;

		Intent serviceIntent = new Intent(this, DotalkService.class);
		serviceIntent.setAction("cn.tallk.login");
		serviceIntent.putExtra("first", first);
		startService(serviceIntent);
	}

	protected void onLoginResult(String account, String password) {}

	protected void onRegisterResult(String message) {}
	

	protected void onAccountResult(String account) {}

	protected void onLoginError(String message) {}

	protected void onRegisterRequired(String message) {}

	protected void showSubmitSuccess() {}

	protected void onVerifyResult(String message) {}

	/**
	 * 监听帐号密码短信（注册和取回密码）
	 */
	protected final void initCommon() {
		smsObserver = new SmsObserver(this, timeoutHandler);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		receiverRegistered = true;
	}

	/**
	 * 手机或Wap注册
	 * @param phone 注册的手机号
	 */
	protected final void doRegister(String phone) {
		// Posted before the request starts. It is cancelled when an SMS is parsed or in onDestroy.
		timeoutHandler.postDelayed(timeoutTask, 30000);//30秒超时
		
		String openType = null;
		// A null phone means WAP registration.
		if (phone != null) {
			openType = "device";
		} else {
			openType = "wap";//wap
		}
		recordPageStart("regist", openType);
		new AsyncResultTask(this, new RegisterCallback(this, phone)).start();
	}
	

	/**
	 * Synchronized, so concurrent calls parse one at a time. Acts only while attemptCount is at
	 * most 1. Example: "陌聊帐户：12345，登录密码：ab9，" gives account "12345" and password "ab9". The
	 * password ends at the first full-width comma after it.
	 */
	protected final synchronized void handleSmsCredentials(String sms) {
		if (attemptCount <= 1) {

			//短信长度不能小于10位
			if (sms != null && sms.length() >= 10) {
				Pattern pattern = Pattern.compile("陌聊帐户：(\\d+)，");
				Matcher matcher = pattern.matcher(sms);

				if (matcher.find()) {
					String account = matcher.group(1);//帐户

					pattern = Pattern.compile("登录密码：(.+?)，");
					matcher = pattern.matcher(sms);
					if (matcher.find()) {
						String password = matcher.group(1);//登录密码
						onLoginResult(account, password);

						//0代表成功
						recordPageEnd("0");
						getPageName();
						timeoutHandler.removeCallbacks(timeoutTask);
					}
				}
			}
		}
	}

	protected void onPostLogin() {
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		dismissProgress();

		// Guarded because unregistering a receiver that was never registered throws
		// IllegalArgumentException, and initCommon may not have run.
		if (receiverRegistered) {
			unregisterReceiver(smsReceiver);
		}

		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}

		timeoutHandler.removeCallbacks(timeoutTask);
	}



	@Override
	protected void onStart() {
		super.onStart();
	}


}
