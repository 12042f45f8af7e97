package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.lib.calllog.CallLogManager;
import com.ixrozo.lib.calllog.ContactManager;
import com.ixrozo.lib.phone.Contact;
import com.ixrozo.lib.phone.PhoneData;
import com.ixrozo.lib.service.PhoneReceiver;

import java.util.HashMap;

public class CallingActivity extends BaseActivity {
	TextView callStateView;
	TextView callTimeView;
	private ImageView contactImage;
	private TextView locationView;
	private TextView nameView;
	private boolean paused;
	
	private Animation.AnimationListener rotationListener;//拨号旋转监听器
	
	private BroadcastReceiver offHookReceiver;//拨号广播接收器
	private boolean receiverRegistered;
	
	private boolean fromDataUri;
	private int timeoutMillis = 20000;

	Handler callHandler;
	/**
	 * The Back key acts only once this reaches 0.
	 */
	int countdown = 15;
	String phoneNumber = "";
	String contactName = "";
	private String pendingMessage = null;
	
	int ringState = 0;
	Runnable callTimeTask;//电联秒表Runnable
	private ImageView wheelImage;
	
	public CallingActivity() {
		callHandler = new CallHandler(this);
		rotationListener = new WheelAnimationListener(this);
		offHookReceiver = new OffHookReceiver(this);
	}
	
	/**
	 * 动态旋转拨号指示图标
	 */
	void rotateWheel() {
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setAnimationListener(rotationListener);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(3000L);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(linearInterpolator);
		wheelImage.startAnimation(rotateAnimation);
		rotateAnimation.startNow();
	}

	/**
	 * 处理拨号请求的返回结果
	 */
	void handleCallResult(HashMap map) {
		if (!isFinishing()) {
			String message = AppUtils.getErrorMessage(map);
			try {
				if (map != null) {
					// String.valueOf turns a missing result into "null", which falls through to
					// the generic error message.
					Object result = String.valueOf(map.get("result"));
					if ("0".equals(result)) {
						// On success the call timer keeps running and no dialog is shown.
						CallLogManager.getInstance().addCallLog(phoneNumber, contactName);
						PhoneReceiver.autoAnswerEnabled = AppUtils.getDefaultPreferences(this).getBoolean("auto.handup", true);
						callStateView.setText(R.string.calling_waitrecv);
						sendBroadcast(new Intent("cn.tallk.clear.kepadnum"));
						return;
					}
					callHandler.removeCallbacks(callTimeTask);
					recordPageEnd("" + result);
					if ("-1".equals(result)) {
						message = getResources().getString(R.string.calling_nobalance);
					} else if ("-3".equals(result)) {
						// "tel:" is stripped before the 400 prefix test.
						message = phoneNumber.replace("tel:", "").startsWith("400")
								? "很抱歉，" + getResources().getString(R.string.app_name)
								+ "暂不支持拨打400电话！"
								: getResources().getString(R.string.calling_nullnum);
					}
				} else {
					// A null map is recorded as result "404".
					recordPageEnd("404");
				}
				showHintDialog(message).setButtonListener(new CallFailedListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state means the activity was recreated, so it finishes instead of dialing again.
		if (savedInstanceState != null) {
			finish();
		} else {
			setContentView(R.layout.layout_calling);
			IntentFilter intentFilter = new IntentFilter("com.ixrozo.phone.offhook");
			// Registered before the network check so the unregister in onDestroy always has a
			// match.
			registerReceiver(offHookReceiver, intentFilter);//注册拨号广播接收器监听电话通话状态
			receiverRegistered = true;
			if (!AppUtils.isNetworkConnected()) {
				showNoNetDialog(true);
			} else {
				Intent callIntent = getIntent();
				phoneNumber = callIntent.getStringExtra("phone");
				if (phoneNumber == null) {//电话跟Uri方式拨号
					fromDataUri = true;
					Uri data = callIntent.getData();//电话Uri
					phoneNumber = data.toString();
				}

				phoneNumber = ContactManager.normalizePhone(phoneNumber);
				if (phoneNumber != null && phoneNumber.length() >= 7) {//电话至少7位
					// A 16-digit number that starts with 12593 or 17951 loses those five digits,
					// leaving 11.
					if (phoneNumber.length() == 16) {
						String numBegin = phoneNumber.substring(0, 5);//防止手机运营商加"12593/17951/..."
						if (numBegin.equals("12593") || numBegin.equals("17951")) {
							phoneNumber = phoneNumber.substring(5);
						}
					}
					
					// Numbers of 7 or 8 digits are refused with a hint.
					if (phoneNumber.length() != 8 && phoneNumber.length() != 7) {
						callStateView = (TextView) findViewById(R.id.tv_callstate);
						nameView = (TextView) findViewById(R.id.txt_call_name);
						locationView = (TextView) findViewById(R.id.txt_Location_Info);
						wheelImage = (ImageView) findViewById(R.id.iv_wheel);
						contactImage = (ImageView) findViewById(R.id.img_person);

						String phoneLocation;
						Contact contact = ContactManager.getInstance().getContact(phoneNumber);
						if (contact != null) {
							nameView.setText(contact.label);//呼叫姓名
							Bitmap bitmap = contact.getPhotoBitmap();//显示头像
							if (bitmap != null) {
								contactImage.setImageBitmap(bitmap);
							}
							phoneLocation = contact.getLabelForNumber(phoneNumber);//拨打电话归属地
						} else {
							PhoneData phoneData = new PhoneData();
							phoneData.setNumber(phoneNumber);
							phoneLocation = phoneData.getFormattedNumber();//归属地
							nameView.setText(phoneData.getDisplayNumber());//拨打方显示号码
						}

						// This number gets a fixed name and the customer-service picture.
						if ("075512345678".equals(phoneNumber)) {
							nameView.setText("陌聊客服");
							contactImage.setImageResource(R.drawable.contact_kf);
						}

						locationView.setText(phoneLocation);//显示归属地

						rotateWheel();//旋转图标

						callTimeView = (TextView) findViewById(R.id.tv_call_time);
						callTimeTask = new CallTimeRunnable(this);
						callHandler.post(callTimeTask);//显示计时
						recordPageStart("call", "normal");//开始统计
						new CallStateThread(this).start();
						// Message 1 fires after timeoutMillis, and onDestroy removes it.
						callHandler.sendEmptyMessageDelayed(1, timeoutMillis);
					} else {//7或8位号码
						showLongToast(R.string.calloghintnum);
						finish();
					}
				} else {//号码为空或少于7位
					showLongToast(R.string.calling_errornum);
					finish();
				}
			}
		}
	}
	
	/**
	 * Returning true without inflating gives an empty menu and skips the settings menu from
	 * BaseActivity.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reset so auto answering does not outlast this screen.
		PhoneReceiver.autoAnswerEnabled = false;//禁止自动接拨
		callHandler.removeMessages(1);
		callHandler.removeCallbacks(callTimeTask);
		if (receiverRegistered) {
			unregisterReceiver(offHookReceiver);
		}
	}


	/**
	 * While countdown is non-zero, Back is swallowed by skipping super. At zero the activity
	 * finishes. Menu is always swallowed.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		boolean ret = false;
		switch (keyCode) {
			default:
				ret = super.onKeyUp(keyCode, keyEvent);
				break;

			case KeyEvent.KEYCODE_BACK:
				if (countdown != 0) {
					return ret;
				}
				finish();
				ret = super.onKeyUp(keyCode, keyEvent);
				break;

			case KeyEvent.KEYCODE_MENU:
				break;
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning after any pause ends this screen. When it was opened from a data URI, the home
		// screen is shown as well.
		if (paused == true) {
			finish();
			if (fromDataUri) {
				AppUtils.goHome(this);
			}
		}
	}
}
