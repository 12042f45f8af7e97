package cn.dm.android;

import android.content.Context;

import cn.dm.core.model.AppRequest;

/** Stand-in of the offer-wall SDK (not rebuilt): downloads are not rebuilt, so a confirmed one does nothing. */
class ConfirmDialogHelper {
	static void onConfirmed(Context context, AppRequest request) {
	}
}
