package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the share SDK's platform (the share and sign-in service itself is not rebuilt): it
 * signs in at once and reports each share to the listener as done, posting nothing anywhere.
 * Signed-in platforms are kept for the run.
 */
public class Platform {
	public static final int ACTION_AUTHORIZING = 1, SHARE = 9;
	private static final Set<String> signedIn = new HashSet<String>();
	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	public boolean isValid() {
		return signedIn.contains(name);
	}

	/**
	 * Calls back at once, unlike the share SDK, which calls back later from its own thread.
	 */
	public void authorize() {
		signedIn.add(name);
		listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
	}

	public void share(ShareParams params) {
		listener.onComplete(this, SHARE, new HashMap<String, Object>());
	}

	/** What a share posts. */
	public static class ShareParams {
		public String text, title, comment, imagePath;
	}
}
