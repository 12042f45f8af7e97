package com.cymetor.activity;

import android.text.TextUtils;

import com.ixrozo.extralib.api.ShareListener;
import com.ixrozo.extralib.b.ShareContent;

/**
 * Puts the share text the server sent for this share type into the message box.
 */
final class ShareContentListener extends ShareListener {
	final ShareActivity activity;

	ShareContentListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShareContentLoaded(ShareContent share) {
		// An empty or missing text leaves the message box as the user left it.
		if (!TextUtils.isEmpty(share.getContent())) {
			activity.messageInput.setText(share.getContent());
			// Puts the cursor after the inserted text.
			activity.messageInput.setSelection(share.getContent().length());
		}
	}
}
