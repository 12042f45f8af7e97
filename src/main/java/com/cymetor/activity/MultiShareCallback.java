package com.cymetor.activity;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Tells the user how the share to each chosen platform went (called on the main thread).
 */
final class MultiShareCallback implements PlatformActionListener {
	final ShareActivity activity;

	MultiShareCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		// One toast per platform callback, so a share to several platforms shows several toasts.
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onError(Platform platform, int action, Throwable throwable) {
		Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onCancel(Platform platform, int action) {
		Toast.makeText(activity, "已取消分享", Toast.LENGTH_SHORT).show();
	}
}
