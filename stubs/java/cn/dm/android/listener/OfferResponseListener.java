package cn.dm.android.listener;

import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.NetResponse;

/** Stand-in of the offer-wall SDK (not rebuilt): told the answer of a request, on the main thread. */
public interface OfferResponseListener {
	void onResponse(NetResponse response);

	void onError(ErrorInfo error);
}
