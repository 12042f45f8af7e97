package cn.dm.android.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.dm.android.listener.OfferResponseListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.NetResponse;
import cn.dm.android.util.StatsReporter;

import com.ixrozo.lib.HttpUtil;

import java.util.HashMap;

/**
 * Stand-in of the offer-wall SDK (not rebuilt): once started, a GET of the url with the built
 * parameters; the listener, if any, hears the answer on the main thread.
 */
public class BaseRequest extends Thread {
	protected Context context;
	int requestMode;
	private final OfferResponseListener listener;
	private final HashMap<String, String> params;
	private final String url;

	public BaseRequest(Context context, OfferResponseListener listener, HashMap<String, String> params, String url) {
		this.context = context;
		this.listener = listener;
		this.params = params;
		this.url = url;
	}

	void setRequestMode(int mode) {
		requestMode = mode;
	}

	protected String encodeParams(HashMap<String, String> params) {
		return StatsReporter.encode(params);
	}

	protected HashMap<String, String> buildParams(HashMap<String, String> params) {
		return params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
	}

	@Override
	public void run() {
		final byte[] body = HttpUtil.download(url + "?" + encodeParams(buildParams(params)));
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (body == null) {
						listener.onError(new ErrorInfo("", "request failed: " + url));
					} else {
						listener.onResponse(new NetResponse(new String(body)));
					}
				}
			});
		}
	}
}
