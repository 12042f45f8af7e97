package cn.dm.android.callback;

import cn.dm.android.OfferState;

/** Stand-in of the offer-wall SDK (not rebuilt): told how a mission settlement ended. */
public interface OnResultListener {
	void onResult(OfferState state);
}
