package com.cymetor.activity;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

import org.json.JSONObject;

/**
 * 开启或关闭去电显号自动续费
 * 
 */
final class SwitchAutoPayTask extends AsyncTask<Object, Void, Object> {

	/** 开启还是关闭 */
	private final boolean isOpen;

	/** 上下文 */
	private final Context context;

	/** 是否有进度窗口并提示结果 */
	private final boolean withProgress;

	/** 父节点 */
	final DisplayActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param isOpen
	 * @param context
	 * @param withProgress
	 */
	SwitchAutoPayTask(DisplayActivity activity, boolean isOpen, Context context,
			boolean withProgress) {
		this.activity = activity;
		this.isOpen = isOpen;
		this.context = context;
		this.withProgress = withProgress;
	}

	@Override
	protected Object doInBackground(Object... params) {
		ContentValues values = new ContentValues();
		// The server gets 1 to open and 0 to close.
		values.put("open", isOpen ? 1 : 0);
		return ApiClient.requestWithValues("mobile/display_autopay",
				AppState.getInstance().account,
				AppState.getInstance().password, values);
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		String message = null;
		try {
			// A null answer or a non-zero result counts as a failure.
			if (json == null || json.getInt("result") != 0) {
				message = AppUtils.parseErrorReason(json);
				// 失败时恢复勾选状态
				activity.autoPayCheckBox.setChecked(!isOpen);
			} else {
				// The tag is stored only after the server confirms, so it keeps the last confirmed
				// state.
				AppUtils.getUserPreferences(context).edit()
						.putBoolean("display.auto.tag", isOpen).commit();
			}
		} catch (Exception e) {
			// An answer without "result" ends here, and it neither reverts the box nor shows a
			// message.
			Log.e("DisplayActivity", "autopay error:" + e.toString());
		}
		// Without a progress window a failure only reverts the box, and no dialog is shown.
		if (withProgress) {
			activity.dismissProgress();
			if (message != null) {
				activity.showHintDialog(message);
			}
		}
	}
}
