package com.cymetor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cymetor.R;
import com.cymetor.util.ActionBarCompat;
import com.cymetor.util.AppUtils;
import com.cymetor.view.MessageDialog;
import com.umeng.analytics.MobclickAgent;
import com.ixrozo.extralib.support.AnalyticsEvent;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.extralib.support.PhoneUtil;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity {
	private static ArrayList activities = new ArrayList();//所有的Activity记录到这里方便finish()
	private String pageName;
	private ProgressDialog progressDialog;
	private AnalyticsEvent pageStatistics;

	/**
	 * Reflection keeps this usable where getActionBar does not exist. Returns null on any failure.
	 */
	protected static Object getActionBarObject(Object object) {
		Object actionBar = null;
		try {
			Class clazz = object.getClass();
			Method method = clazz.getMethod("getActionBar");
			actionBar = method.invoke(object);
		} catch (Exception e) {
			 Log.e("BaseActivity", "getActionBarObject exception:" + e.toString());
		}
		return actionBar;
	}

	protected static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void slideActivity(Context context, String clazzName) {
		if (clazzName != null && clazzName.startsWith("http://")) {
			AppUtils.openUrl(context, clazzName);
		} else if (AppState.getInstance().loggedIn && !slideToMainTab(context, clazzName)) {
			try {
				Class mClazz = Class.forName("com.cymetor.activity." + clazzName);
				Intent intent = new Intent(context, mClazz);
				context.startActivity(intent);
			} catch (Exception e) {
		    	Log.e("BaseActivity", "slideActivity exception:" + e.toString());
			} 
		}

	}

	/**
	 * Finishes every tracked activity whose exact class is not listed, so subclasses of a kept
	 * class are still finished. With no arguments every tracked activity is finished, the caller
	 * included. Entries stay in the list until each onDestroy calls removeActivity, because
	 * finish() only schedules destruction.
	 */
	protected static void finishOtherActivities(Class... keptClasses) {
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = (Activity) iterator.next();
			boolean isContain = false;
			Class[] clzsArray = keptClasses;
			int len = clzsArray.length;
			int i = 0;
			while (i < len) {
				Class keptClass = clzsArray[i];
				if (activity.getClass() == keptClass) {
					isContain = true;
					break;
				}
				i++;
			}
			if (!isContain) {
				String s = "finishActivity class = " + activity.getClass().getName();
				activity.finish();
			}
		}
	}

	/**
	 * Break right after remove is required: advancing this iterator after a direct list removal
	 * throws ConcurrentModificationException. Only the first identical instance is removed.
	 */
	protected static void removeActivity(Activity activity) {
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity current = (Activity) iterator.next();
			if (current == activity) {
				activities.remove(current);
				break;
			}
		}
	}

	
	/**
	 * The broadcast goes out first so MainTabActivity is already on the right tab when it comes
	 * forward. It is sent even if a class lookup below fails. Returns false when the tag is not a
	 * tab or a lookup fails, and slideActivity then tries a plain class start.
	 */
	private static boolean slideToMainTab(Context context, String tag) {
		boolean result = false;
		if (MainTabActivity.isTab(tag)) {
			//首先发广播给MainTabActivity, 让它切到正确的页面
			Intent intent = new Intent("cn.tallk.slide.tab");
			intent.putExtra("tab", tag);
			context.sendBroadcast(intent);

			//然后跳转到MainTabActivity
			try {
				// One slot per tab class plus a last slot for MainTabActivity, so all of them
				// survive finishOtherActivities.
				Class[] clazzs = new Class[MainTabActivity.tabNames.length + 1];
				int j = 0;
				for (String tab : MainTabActivity.tabNames) {
					clazzs[j] = Class.forName("com.cymetor.activity." + tab);
					j++;
				}
				clazzs[j] = MainTabActivity.class;

				finishOtherActivities(clazzs);
				context.startActivity(new Intent(context, MainTabActivity.class));
				
				result = true;
			} catch (Exception e) {
				Log.e("BaseActivity", "slideToMainTab exception:" + e.toString());
			}
		}
		return result;
	}

	/**
	 * True only if android.app.ActionBar declares setTabsShowAtBottom(boolean). Any lookup failure
	 * gives false.
	 */
	protected static boolean hasTabsShowAtBottom() {
		boolean haveMethod = true;//当前版本是否有"在底部显示导航栏"这个功能
		try {
			Class actionBarClass = Class.forName("android.app.ActionBar");
			actionBarClass.getMethod("setTabsShowAtBottom", new Class[]{
				Boolean.TYPE
			});
		} catch (Exception e) {
			haveMethod = false;
		}
		return haveMethod;
	}

	/**
	 * Clears the logged-in flag and finishes every tracked activity, the caller included.
	 */
	public static void disableSlideAnimation() {
		AppState.getInstance().loggedIn = false;
		finishOtherActivities();
	}

	/**
	 * Returns null when the activity is finishing, so callers must check.
	 */
	protected final MessageDialog showConfirmDialog(String msg, String cancelText, String... buttons) {
		MessageDialog messageDialog = null;
		if (!isFinishing()) {//Activity没结束
			String title = getResources().getString(R.string.comm_pro);
			messageDialog = new MessageDialog(this);
			messageDialog.setTitleText(title);
			messageDialog.addMessageView("\n" + msg + "\n");
			messageDialog.setCancelTextValue(cancelText);
			messageDialog.setButtonTexts(buttons);
			messageDialog.show();
		}
		return messageDialog;
	}

	/**
	 * Icon 0 hides the button. Otherwise the icon replaces the label and the click listener is set
	 * again.
	 */
	protected final void setRightTitleIcon(int iconID) {
		View view = findViewById(R.id.btn_title_right);
		if (view != null) {
			if (iconID == 0) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);

				TextView textView = (TextView) view.findViewById(R.id.tv_title_item_label);
				textView.setVisibility(View.GONE);

				ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_title_item_icon);
				ivIcon.setVisibility(View.VISIBLE);
				ivIcon.setBackgroundResource(iconID);

				view.setOnClickListener(new TitleIconClickListener(this));
			}
		}

	}

	protected final void checkUpdate(Context context) {
		showProgress("", "正在检测新版本, 请稍候...", true);
		recordPageStart("update", "normal");
		new CheckUpdateTask(this, context).execute();
	}

	protected final void startActivityWithAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
	}

	protected final void shakeView(View view, int hintInfo) {
		showLongToast(hintInfo);
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		view.requestFocus();
	}

	protected final void startActivityOfClass(Class clazz) {
		Intent intent = new Intent(this, clazz);
		startActivityWithAnim(intent);
	}

	/**
	 * No-op unless a recordPageStart is pending, and it clears that event, so a second call
	 * reports nothing. Example: start 10000 and end 13500 give duration "normal(3s)", with seconds
	 * truncated, while 3500 ms is sent.
	 */
	protected final void recordPageEnd(String result) {
		if (pageStatistics != null) {
			pageStatistics.result = pageStatistics.type + "(" + result + ")";
			pageStatistics.endTime = System.currentTimeMillis();
			
			long duration = (pageStatistics.endTime - pageStatistics.startTime) / 1000;
			pageStatistics.duration = pageStatistics.type + "(" + duration + "s)";

			MobclickAgent.onEventDuration(this, pageStatistics.eventId, pageStatistics.toMap(),
					(int) (pageStatistics.endTime - pageStatistics.startTime));

			pageStatistics = null;
		}

	}

	/**
	 * Position 1 selects the left button, and any other value selects the right one. A null title
	 * hides the button.
	 */
	protected final void setTitleButton(String title, int position) {
		int titleButtonID = R.id.btn_title_right;
		if (position == 1) {//左上角按钮
			titleButtonID = R.id.btn_title_left;
		}
		View titleButton = findViewById(titleButtonID);
		if (titleButton != null) {
			if (title == null) {
				titleButton.setVisibility(View.GONE);
			} else {//设置title
				titleButton.setVisibility(View.VISIBLE);

				ImageView ivIcon = (ImageView) titleButton.findViewById(R.id.iv_title_item_icon);
				ivIcon.setVisibility(View.GONE);

				TextView titleView = (TextView) titleButton.findViewById(R.id.tv_title_item_label);
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);

				titleButton.setOnClickListener(new TitleButtonClickListener(this, position));
			}
		}
	}

	/**
	 * Replaces any pending event without reporting it.
	 */
	protected final void recordPageStart(String pageName, String eventType) {
		pageStatistics = new AnalyticsEvent();
		pageStatistics.eventId = pageName;
		pageStatistics.type = eventType;
		pageStatistics.other = null;
		pageStatistics.startTime = System.currentTimeMillis();
	}

	/**
	 * Only the latest dialog is tracked, so dismissProgress does not close an earlier one still on
	 * screen.
	 */
	public final void showProgress(String title, String message, boolean show) {
		progressDialog = ProgressDialog.show(this, title, message, true, show);
	}

	/**
	 * Not cancelable, so the dialog closes only through its buttons.
	 */
	protected final void showNoNetDialog(boolean isExitWhenClick) {
		MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setCancelable(false);
		messageDialog.addMessage(R.string.noNet);
		messageDialog.setCancelText(R.string.know);
		messageDialog.setButtonsByResId(new int[]{R.string.netSet});
		messageDialog.setButtonListener(new NoNetButtonListener(this, isExitWhenClick));
		messageDialog.show();
	}

	protected final MessageDialog showMessageDialog(String title, String info) {
		MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setTitleText(title);
		messageDialog.addMessageView("\n" + info + "\n");
		messageDialog.setCancelText(R.string.comm_ok);
		messageDialog.show();
		return messageDialog;
	}

	protected void onTitleRightIcon(int i) {}

	public final void callPhone(String number) {
		// This one number is dialed directly, and every other number goes through CallingActivity.
		if ("4001234567".equals(number)) {
			PhoneUtil.getInstance().callNumber(this, "4001234567");
		} else {
			Intent intent = new Intent(this, CallingActivity.class);//通过单独的Activity来"拨号"
			intent.putExtra("phone", number);
			startActivityWithAnim(intent);
		}

	}

	/**
	 * Must run before any content view is set. Any reflection failure, including a null action
	 * bar, is logged and leaves the window unchanged. Setting settingsMenuShown here changes what
	 * onCreateOptionsMenu inflates in every activity.
	 */
	protected void initActionBar() {
		try {
			if (hasTabsShowAtBottom() && android.os.Build.VERSION.SDK_INT >= 14) {
				Object actionBar = getActionBarObject(this);
				ActionBarCompat.attach(actionBar);
				AppState.getInstance().settingsMenuShown = true;
				Class clazz = actionBar.getClass();
				Method method = clazz.getMethod("setDisplayOptions", int.class);
				method.invoke(actionBar, Integer.valueOf(1));

			} else {
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				if (android.os.Build.VERSION.SDK_INT >= 14) {
					Class windowClass = getWindow().getClass();
					Method method = windowClass.getMethod("setUiOptions", new Class[]{
						Integer.TYPE
					});
					method.invoke(getWindow(), new Object[]{
						Integer.valueOf(0)
					});
				}
			}
		} catch (Exception e) {
			Log.e("BaseActivity", "initActionBar exception:" + e.toString());
		}

	}

	protected final void setTitleRes(int res) {
		View titleView = findViewById(R.id.tv_title);
		if (titleView != null) {
			((TextView) titleView).setText(res);
		}
	}

	protected final void setTitleText(String title) {
		View titleView = findViewById(R.id.tv_title);
		if (titleView != null) {
			((TextView) titleView).setText(title);
		}
	}

	/**
	 * Returns null on any read failure. Bytes are decoded with the platform default charset.
	 */
	public final String readRawResource(int resId) {
		String s;
		Resources resources = getResources();
		try (InputStream inputStream = resources.openRawResource(resId)) {
			int size = inputStream.available();
			byte buff[] = new byte[size];
			inputStream.read(buff);
			s = new String(buff);
		} catch (Exception exception) {
			s = null;
		}
		return s;
	}

	public final void showToast(String info) {
		Toast toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
		toast.show();
	}

	protected final MessageDialog showTipDialog(String info) {
		String title = getStringRes(R.string.comm_pro);
		return showMessageDialog(title, info);
	}

	public final void showLongToast(int info) {
		Toast toast = Toast.makeText(this, info, Toast.LENGTH_LONG);
		toast.show();
	}

	public final DotalkApplication getDotalkApp() {
		return (DotalkApplication) getApplication();
	}

	protected final MessageDialog showHintDialog(String info) {
		return showTipDialog(info);
	}

	protected final String getStringRes(int res) {
		Resources resources = getResources();
		return resources.getString(res);
	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public final SharedPreferences getPreferences() {
		return AppUtils.getDefaultPreferences(this);
	}

	public final SharedPreferences getSecondaryPreferences() {
		return AppUtils.getUserPreferences(this);
	}

	protected final String getPageName() {
		if (pageName == null) {
			pageName = getClass().getSimpleName();
		}
		return pageName;
	}
	
	/**
	 * initActionBar runs before subclasses call setContentView, and requestWindowFeature needs
	 * that order.
	 */
	@Override
	protected void onCreate(Bundle bundle) {	
		super.onCreate(bundle);
		initActionBar();

		addActivity(this);
	}
	
	/**
	 * settingsMenuShown is global, so once initActionBar sets it, every activity shows the
	 * settings menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result;
		if (AppState.getInstance().settingsMenuShown) {
			getMenuInflater().inflate(R.menu.menu_settings, menu);
			result = true;
		} else {
			result = super.onCreateOptionsMenu(menu);
		}
		return result;
	}
	
	/**
	 * Dropping this instance keeps finishOtherActivities away from destroyed activities.
	 * Dismissing the dialog avoids leaking its window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		removeActivity(this);

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Any menu item finishes every tracked activity, this one included, and resets app state.
	 * invalidateOptionsMenu is called by reflection, so on APIs without it the failure is only
	 * logged.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finishOtherActivities();
		AppState.getInstance()
				.resetAll();
		try {
			Class clazz = getClass();
			Method method = clazz.getMethod("invalidateOptionsMenu", new Class[]{});
			method.invoke(this, new Object[]{});
		} catch (Exception e) {
			Log.e("BaseActivity", "onOptionsItemSelected exception:" + e.toString());
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	protected void onPause() {
		 super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	
}
