package com.cymetor.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The offer-wall server of the server replacement (the ad server is not part of this project):
 * answers the offer-wall SDK's a/aow/... requests (see cn.dm.android.request.ApiUrls) from the
 * offers it keeps and the points each user earned with them.
 */
public final class OfferWall {
	private final List<Map<String, Object>> offers = new ArrayList<>();
	private final Map<String, Integer> points = new HashMap<>();
	/** user + " " + task of each finished mission */
	private final Set<String> finished = new HashSet<>();

	/** An offer: use the app of that task code for delay ms to earn its points. */
	public synchronized void addOffer(String id, String title, String task, int points, long delay, boolean flagged) {
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("id", id);
		o.put("title", title);
		o.put("task", task);
		o.put("points", points);
		o.put("delay", delay);
		o.put("hint", "使用" + title + " " + delay / 1000 + " 秒即可获得 " + points + " 积分");
		o.put("flagged", flagged);
		offers.add(o);
	}

	public synchronized int points(String user) {
		return points.containsKey(user) ? points.get(user) : 0;
	}

	/** The answer to a/aow/<action>; null (404) for an action it does not know. */
	synchronized Map<String, Object> answer(String action, Map<String, String> q) {
		String user = q.get("userid");
		Map<String, Object> r = new LinkedHashMap<>();
		switch (action) {
		case "config":
			r.put("list", offers);
			r.put("location", false);
			return r;
		case "finished":
			for (Map<String, Object> o : offers) {
				if (o.get("task").equals(q.get("task")) && finished.add(user + " " + o.get("task"))) {
					points.put(user, points(user) + (Integer) o.get("points"));
				}
			}
			r.put("result", 0);
			return r;
		case "points":
			r.put("points", points(user));
			return r;
		}
		return null;
	}
}
