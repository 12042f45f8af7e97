/*
 * Static helpers used across the app, grouped by concern: screen sizes and dates, phone-number
 * parsing and checks, user-facing error text from server answers, version lookup and the upgrade
 * dialog, and intents for browsing, contacts, calling and the home screen. Helpers that take no
 * Context read resources and system services from the static application instance, so it must
 * exist before they run. Where these helpers catch a failure, they return a fallback such as null,
 * 0, "1.0.0" or a fixed text instead of throwing. The two error paths share fixed texts for a
 * missing response and for a missing reason.
 */
package com.cymetor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cymetor.R;
import com.cymetor.activity.CallingActivity;
import com.cymetor.activity.DotalkApplication;
import com.cymetor.view.MessageDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils {
	public static int getWidthByRatio(double ratio) {
		DisplayMetrics dm = DotalkApplication.instance.getResources().getDisplayMetrics();
		// Truncates toward zero: with widthPixels 1080 and ratio 0.333, the product 359.64 becomes
		// 359.
		return (int) (dm.widthPixels * ratio);
	}

	public static String getUpdatedAtText() {
		// Uses the default locale and time zone: a fixed prefix plus the current month, day, hour
		// and minute.
		return "更新于" + new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}

	public static String formatMillis(long millis, boolean detail) {
		return new SimpleDateFormat("MM/dd HH:mm").format(new Date(millis));
	}

	public static String getPhoneNumber(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String phone = tm.getLine1Number();
		// A null number, or one shorter than 11 characters, gives null; longer ones have every
		// "+86" removed, so "+8613812345678" becomes "13812345678".
		if (phone != null && phone.length() >= 11) {
			phone = phone.replace("+86", "");
		} else {
			phone = null;
		}
		return phone;
	}

	/**
	 * Maps full-width characters to their ASCII forms: the ideographic space U+3000 becomes a
	 * space, and U+FF01 to U+FF5E shift down by 0xFEE0, so full-width '１' (U+FF11) becomes '1'.
	 */
	public static String toHalfWidth(String str) {
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}

			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	public static String formatDate(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * Null data gives the connection-failure text, a present "reason" is returned as is, and
	 * otherwise the busy text carries the "result" value, or 404 when that is missing too. A
	 * "reason" that is not a String makes the cast throw, which is caught and printed, so null is
	 * returned.
	 */
	public static String getErrorMessage(HashMap data) {
		String errorMsg = null;
		try {
			if (data != null) {
				Object errorCode = data.get("result");
				if (errorCode == null)
					errorCode = "404";
				errorMsg = (String) data.get("reason");
				if (errorMsg == null) {
					errorMsg = "系统繁忙(" + errorCode + "), 请稍后再试!";
				}
			} else {
				errorMsg = "与服务器连接失败, 请检查网络!";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errorMsg;
	}

	/** The reason of a failed answer or of none; null when the answer's result is 0. */
	public static String getErrorReason(JSONObject json) {
		try {
			// A null json goes on to parseErrorReason, which returns the connection-failure text.
			return json != null && json.getInt("result") == 0 ? null : parseErrorReason(json);
		} catch (JSONException e) {
			// Reached when "result" is missing or not numeric; the empty map yields the busy text
			// with code 404.
			return getErrorMessage(new HashMap());
		}
	}

	/**
	 * Unlike getErrorReason, a result of 0 gets no special handling here: any present "result"
	 * returns "reason" or the busy text, and a missing "result" throws to the caller.
	 */
	public static String parseErrorReason(JSONObject json) throws JSONException {
		String errorMsg;
		if (json != null) {
			int errorCode = json.getInt("result");
			try {
				errorMsg = json.getString("reason");
			} catch (JSONException e) {
				errorMsg = "系统繁忙(" + errorCode + "), 请稍后再试!";
			}
		} else {
			errorMsg = "与服务器连接失败, 请检查网络!";
		}
		return errorMsg;
	}

	public static Date parseDate(String date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date parsedDate = null;
		try {
			// Returns null when parsing fails for any reason.
			parsedDate = sdf.parse(date);
		} catch (Exception e) {
		}
		return parsedDate;
	}

	public static void showUpgradeDialog(int version, String url, String desciption,
	        final Context context, boolean requireUpgrade) {
		// An offered version no higher than the installed version code only shows a notice with an
		// OK button.
		if (version <= getVersionCode(context)) {
			MessageDialog dialog = new MessageDialog(context);
			dialog.setTitle(R.string.about_btnUprage);
			dialog.addMessageView(context.getResources().getString(R.string.noUprage));
			dialog.setCancelText(R.string.comm_ok);
			dialog.show();
		} else {
			MessageDialog dialog = new MessageDialog(context);
			// A required upgrade makes the dialog non-cancelable and skips the cancel text below.
			dialog.setCancelable(!requireUpgrade);
			dialog.setTitle(R.string.about_btnUprage);
			if (desciption == null || desciption.length() == 0) {
				desciption = context.getResources().getString(R.string.default_uprageinfo);
			}
			dialog.addMessageView(desciption);
			if (!requireUpgrade) {
				dialog.setCancelText(R.string.comm_know);
			}
			dialog.setButtonsByResId(new int[] { R.string.about_upreging });
			// UpgradeClickListener starts the download from url when it receives button index 1.
			dialog.setButtonListener(new UpgradeClickListener(context, url));
			dialog.show();
		}
	}

	public static void openUrl(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri address = Uri.parse(url);
			intent.setData(address);
			context.startActivity(intent);
			if (context instanceof Activity)
				((Activity) context).overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
		} catch (Exception e) {
			// Any failure, such as no app handling the URL, ends in this toast instead of an
			// exception.
			Toast.makeText(context, "未安装任何浏览器工具", Toast.LENGTH_LONG).show();
		}
	}

	public static void insertContact(Context context, String number, String name) {
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_INSERT);
			intent.setType("vnd.android.cursor.dir/person");
			intent.setType("vnd.android.cursor.dir/contact");
			intent.setType("vnd.android.cursor.dir/raw_contact");
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, name);
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, number);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both keyboard helpers do nothing for a null view and get the input service from the
	 * application instance rather than from the view's context.
	 */
	public static void hideKeyboard(View view) {
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) DotalkApplication.instance.getSystemService(
			        Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showKeyboard(View view) {
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) DotalkApplication.instance.getSystemService(
			        Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	public static void underlineText(TextView tv) {
		String str = tv.getText().toString();
		SpannableString content = new SpannableString(str);
		// The span covers the whole text; because the text is rebuilt from toString, any earlier
		// styling on it is dropped.
		content.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(content);
	}

	public static byte[] resourceToPngBytes(Context ctx, int resId) {
		byte[] png = null;
		try {
			// When the resource cannot be decoded the bitmap is null, its compress call throws and
			// is caught, and null is returned.
			Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(CompressFormat.PNG, 80, baos);
			png = baos.toByteArray();
		} catch (Exception e) {

		}
		return png;
	}

	public static int getHeightByRatio(double ratio) {
		DisplayMetrics dm = DotalkApplication.instance.getResources().getDisplayMetrics();
		// Same truncation as getWidthByRatio, applied to heightPixels.
		return (int) (dm.heightPixels * ratio);
	}

	/**
	 * 获取版本号
	 * 
	 * @param context
	 *            上下文
	 * @return 版本号
	 */
	public static int getVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		// Stays 0 when the package lookup fails.
		int versionCode = 0;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 判断网络是否链接
	 * 
	 * @return 是否连接
	 */
	public static boolean isNetworkConnected() {
		Context ctx = DotalkApplication.instance;
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// False when there is no active network, and also when one exists but is not connected.
		return ni != null && ni.isConnected();
	}

	/**
	 * 判断是否为正确的手机号
	 * 
	 * @param phone
	 *            手机号
	 * @return 是否正确
	 */
	public static boolean isValidPhone(String phone) {
		boolean isValid = false;
		if (phone != null) {
			int length = phone.length();
			if (length >= 11) {
				// Only the last 11 characters are checked, so a prefix is ignored:
				// "+8613812345678" is tested as "13812345678" and passes, since it is 1, then a
				// digit from 3 to 8, then nine digits.
				phone = length > 11 ? phone.substring(length - 11) : phone;
				isValid = phone.matches("^1[3-8]\\d{9}$");
			}
		}
		return isValid;
	}

	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		// Returned when the package lookup fails.
		String versionName = "1.0.0";
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 跳转到通话界面
	 * 
	 * @param context
	 *            当前界面
	 */
	public static void startCallingActivity(Context context) {
		// Opens the calling screen preset with the service phone, name and area from string
		// resources.
		Intent intent = new Intent(context, CallingActivity.class);
		intent.putExtra("phone", context.getResources().getString(R.string.service_phone));
		intent.putExtra("name", context.getResources().getString(R.string.service_name));
		intent.putExtra("area", context.getResources().getString(R.string.service_area));
		context.startActivity(intent);
	}

	/**
	 * 返回系统桌面
	 * 
	 * @param context
	 *            上下文
	 */
	public static void goHome(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// NEW_TASK lets this start from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		context.startActivity(intent);
	}

	public static SharedPreferences getDefaultPreferences(Context context) {
		return context.getSharedPreferences("cn.tallk.preferences.default", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getUserPreferences(Context context) {
		String username = getDefaultPreferences(context).getString("username", null);
		// A missing or empty stored username returns the shared default file; otherwise each user
		// gets its own file, so username "abc" reads "cn.tallk.preferences.abc".
		if (TextUtils.isEmpty(username)) {
			return getDefaultPreferences(context);
		} else {
			return context.getSharedPreferences("cn.tallk.preferences." + username, Context.MODE_PRIVATE);
		}
	}
}
