package cn.dm.android.model;

import org.json.JSONObject;

/** Stand-in of the offer-wall SDK (not rebuilt): the answer of aow/points, {"points": n}. */
public class RewardResponse {
	public int points;

	/** The points, or null when the body is no such answer. */
	public static RewardResponse parse(String body) {
		try {
			RewardResponse r = new RewardResponse();
			r.points = new JSONObject(body).getInt("points");
			return r;
		} catch (Exception e) {
			return null;
		}
	}
}
