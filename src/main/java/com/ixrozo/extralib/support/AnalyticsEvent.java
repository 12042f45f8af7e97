package com.ixrozo.extralib.support;

import java.util.HashMap;
import java.util.Map;

/**
 * One timed page event for the analytics service.
 */
public final class AnalyticsEvent {
	public String eventId;
	public String type;
	public String other;
	public String result;
	public String duration;
	public long startTime;
	public long endTime;

	/**
	 * eventId, startTime and endTime are not put in the map. other is left out when null, while
	 * the other values may be null.
	 */
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("result", result);
		map.put("duration", duration);
		if (other != null) {
			map.put("other", other);
		}
		return map;
	}
}
