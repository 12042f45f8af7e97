package com.cymetor.activity;

import com.cymetor.util.AppUtils;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import java.util.HashMap;

/**
 * 登录请求
 * 
 */
final class LoginCallback implements DataCallback {

	/** 父节点 */
	final BaseRLActivity activity;
	final String username;
	final String password;

	LoginCallback(BaseRLActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public final Object load() {
		return ApiClient.login(username, password);
	}

	@Override
	public final void accept(Object object) {
		HashMap data = (HashMap) object;
		// valueOf turns a missing result into "null", which falls to the error branch.
		String result = String.valueOf(data.get("result"));
		// Recorded before branching, for every outcome.
		activity.recordPageEnd(result);
		if ("0".equals(result)) {
			// The typed password is saved, not one from the answer. first is passed as text, and
			// is "null" if absent.
			activity.saveAccountAndEnter((String) data.get("account"), (String) data.get("phone"), password,
					String.valueOf(data.get("first")));
		} else if ("2".equals(result)) {// 帐号不存在
			activity.onRegisterRequired(AppUtils.getErrorMessage(data));
		} else {
			activity.onLoginError(AppUtils.getErrorMessage(data));
		}
	}
}
