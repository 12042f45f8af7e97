package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for the share SDK's callback of a share or sign-in (see Platform). */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> data);

	void onError(Platform platform, int action, Throwable throwable);

	void onCancel(Platform platform, int action);
}
