package cn.dm.android.model;

import org.json.JSONObject;

/**
 * Stand-in of the offer-wall SDK (not rebuilt): the answer of aow/config,
 * {"list": [offers], "report": url suffix, "location": false}.
 */
public class ConfigData {
	private String listData, reportUrl;
	private boolean locationEnabled, templetReady;

	/** The configuration, or null when the body is none. */
	public static ConfigData parse(String body) {
		try {
			JSONObject o = new JSONObject(body);
			ConfigData c = new ConfigData();
			c.listData = o.getJSONArray("list").toString();
			c.reportUrl = o.optString("report");
			c.locationEnabled = o.optBoolean("location");
			return c;
		} catch (Exception e) {
			return null;
		}
	}

	public String getListData() {
		return listData;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public boolean isLocationEnabled() {
		return locationEnabled;
	}

	public void markTempletReady() {
		templetReady = true;
	}
}
