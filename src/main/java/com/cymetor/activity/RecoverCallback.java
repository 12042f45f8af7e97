package com.cymetor.activity;

import com.cymetor.util.AppUtils;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import java.util.HashMap;

/**
 * 取回密码请求，成功后帐号密码以短信的形式下发
 * 
 */
final class RecoverCallback implements DataCallback {

	/** 父节点 */
	final FindPasswordActivity activity;
	final String phone;

	RecoverCallback(FindPasswordActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final Object load() {
		return ApiClient.findPassword(phone);
	}

	@Override
	public final void accept(Object object) {
		HashMap data = (HashMap) object;
		String result = String.valueOf(data.get("result"));
		// On success the progress is left to showSubmitSuccess. Only a failure dismisses it here
		// and records the result code.
		if ("0".equals(result)) {
			activity.showSubmitSuccess();
		} else {
			activity.recordPageEnd(result);
			activity.dismissProgress();
			activity.showHintDialog(AppUtils.getErrorMessage(data));
		}
	}
}
