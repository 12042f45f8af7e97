package cn.dm.android.callback;

import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.RewardResponse;

/** Stand-in of the offer-wall SDK (not rebuilt): told the points of a points query. */
public interface ResultListener {
	void onResult(RewardResponse response);

	void onError(ErrorInfo error);
}
