package com.ixrozo.share.core;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 一键分享: what ShareManager shares, handed to the share SDK's platform when it is shared there
 * directly, else to the system's share chooser.
 */
public final class ShareParams {
	private final Platform.ShareParams params = new Platform.ShareParams();
	private String content;
	private String platform;
	private boolean directShare;
	private PlatformActionListener callback;

	public void setImagePath(String imagePath) {
		params.imagePath = imagePath;
	}

	public void setText(String text) {
		params.text = text;
	}

	public void setTitle(String title) {
		params.title = title;
	}

	public void setComment(String comment) {
		params.comment = comment;
	}

	/** The user's own message. */
	public void setContent(String content) {
		this.content = content;
	}

	public void setDirectShare(boolean directShare) {
		this.directShare = directShare;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** A weibo posts the user's message as its text. */
	public void applyWeiboContent() {
		// This overwrites any text given to setText, so call it after setText.
		params.text = content;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * A direct share hands params to the named platform, which reports to callback. Otherwise only
	 * content goes to the chooser as plain text, under the title.
	 */
	public void show(Context context) {
		if (directShare) {
			// platform must be set before show when directShare is true.
			Platform p = ShareSDK.getPlatform(context, platform);
			p.setPlatformActionListener(callback);
			p.share(params);
		} else {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, content);
			context.startActivity(Intent.createChooser(intent, params.title));
		}
	}
}
