package cn.dm.android.request;

import android.content.Context;

import cn.dm.android.listener.OfferResponseListener;
import cn.dm.android.util.Logger;

import java.util.HashMap;

/**
 * Stand-in of the offer-wall SDK (not rebuilt): sends its requests to the ApiUrls addresses, each
 * with the user id.
 */
public class ConfigLoader {
	Logger logger = new Logger(ConfigLoader.class.getSimpleName());
	Context context;

	/** Preloads the configuration, which ConfigCallback stores. */
	public ConfigLoader(Context context) {
		this.context = context;
		request(ApiUrls.configUrl, new ConfigCallback(this));
	}

	private void request(String url, OfferResponseListener listener, String... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", UserSession.getUserId(context));
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		new BasicInfoRequest(context, listener, map, url).start();
	}

	/** The preload is over; nothing waits for it here. */
	static void finishLoading(ConfigLoader loader) {
	}

	public void loadConfig(OfferResponseListener listener) {
		request(ApiUrls.configUrl, listener);
	}

	/** Tells the server that the mission of that task code is done. */
	public void report(String urlAppend, String method, String url) {
		request(url + urlAppend, null, "task", method);
	}

	public void loadDetails(String url, OfferResponseListener listener) {
		request(url, listener);
	}

	public void loadList(OfferResponseListener listener) {
		request(ApiUrls.indexUrl, listener);
	}

	public void loadPoints(String urlTitle, OfferResponseListener listener) {
		request(ApiUrls.pointsUrl + urlTitle, listener);
	}

	public void consumePoints(String urlTitle, OfferResponseListener listener) {
		request(ApiUrls.consumeUrl + urlTitle, listener);
	}
}
