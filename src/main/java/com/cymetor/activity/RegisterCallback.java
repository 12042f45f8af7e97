package com.cymetor.activity;

import com.cymetor.util.AppUtils;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import java.util.HashMap;

/**
 * 注册请求，成功后帐号密码以短信的形式下发
 * 
 */
final class RegisterCallback implements DataCallback {

	/** 父节点 */
	final BaseRLActivity activity;
	final String phone;

	RegisterCallback(BaseRLActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final Object load() {
		return ApiClient.register(activity, phone);
	}

	@Override
	public final void accept(Object object) {
		HashMap data = (HashMap) object;
		String result = String.valueOf(data.get("result"));
		// Only a failure is handled here: the timeout is cancelled and the error shown. On "0" the
		// timeout stays set.
		if (!"0".equals(result)) {
			activity.timeoutHandler.removeCallbacks(activity.timeoutTask);
			activity.recordPageEnd(result);
			activity.onRegisterResult(AppUtils.getErrorMessage(data));
		}
	}
}
