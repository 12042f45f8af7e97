package com.cymetor.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Opens the system installer for the downloaded apk.
 */
final class InstallClickListener implements View.OnClickListener {
	final DialogAct activity;
	final String apkPath;

	InstallClickListener(DialogAct activity, String apkPath) {
		this.activity = activity;
		this.apkPath = apkPath;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The apk MIME type makes the system package installer handle the file.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		activity.startActivity(intent);
		// Dismissed after the installer starts, so the dialog is gone on return.
		activity.dismiss();
	}
}
