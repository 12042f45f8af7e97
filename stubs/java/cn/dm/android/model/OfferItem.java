package cn.dm.android.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the offer-wall SDK (not rebuilt): one offer of the configuration's list, a mission
 * to use an app for delay ms for its points.
 */
public class OfferItem {
	public String id, title, taskCode, hint;
	public int points;
	public long delay;
	public boolean flagged;

	/** The offers of a JSON array; none when the body is no such array. */
	public static List<OfferItem> parse(String body) {
		List<OfferItem> list = new ArrayList<OfferItem>();
		try {
			JSONArray a = new JSONArray(body);
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				OfferItem item = new OfferItem();
				item.id = o.getString("id");
				item.title = o.getString("title");
				item.taskCode = o.getString("task");
				item.hint = o.optString("hint");
				item.points = o.getInt("points");
				item.delay = o.getLong("delay");
				item.flagged = o.optBoolean("flagged");
				list.add(item);
			}
		} catch (Exception e) {
		}
		return list;
	}

	@Override
	public String toString() {
		return title + "  +" + points;
	}
}
