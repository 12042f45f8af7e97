package com.cymetor.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the server replacement (see ServerReplacement): the actions of the earn menu's screens,
 * daily sign-in, the lottery, the share texts, recommending the app and the invite ranking, computed from the state kept on each Account and
 * from the lottery's prizes kept here.
 */
final class EarnActions {
	/** Call minutes a sign-in adds to the balance, at the 0.15 yuan a minute of Account.minutes(). */
	static final int SIGNIN_MINUTES = 3;
	/** The lottery event (the client's eventId; 0 is none) and the yuan a chance costs. */
	static final int EVENT = 1, CHANCE_PRICE = 1;
	/** The nine cells of the lottery's wheel: the prize and the yuan it adds to the balance. */
	static final String[] PRIZES = { "1元话费", "谢谢参与", "5元话费", "2元话费", "谢谢参与", "10元话费", "50元话费", "谢谢参与", "20元话费" };
	static final double[] AMOUNTS = { 1, 0, 5, 2, 0, 10, 50, 0, 20 };
	/** Copies of each prize left; -1: not counted (and not shown). */
	final int[] prizeCounts = { 100, -1, 20, 50, -1, 10, 1, -1, 5 };
	/** The lottery's winners, newest first. */
	final List<String> winners = new ArrayList<>();
	final String eventStart = day(0), eventEnd = day(30);
	/** The rank each account had when the ranking was last asked for. */
	final Map<String, Integer> lastRanks = new HashMap<>();
	private final Random random = new Random();
	private final ServerReplacement server;

	EarnActions(ServerReplacement server) {
		this.server = server;
	}

	/** mobile/initCheckinPage (today's state) and mobile/doCheckin (one sign-in a day). */
	Map<String, Object> signin(ServerReplacement.Account a, boolean checkin, Map<String, Object> r) {
		String today = day(0);
		if (checkin) {
			if (today.equals(a.signedOn)) {
				return fail(r, 5, "今天已经签到过了, 请明天再来");
			}
			a.signRow = day(-1).equals(a.signedOn) ? a.signRow + 1 : 1;
			a.signedOn = today;
			a.signDays++;
			a.signMinutes += SIGNIN_MINUTES;
			a.balance += SIGNIN_MINUTES * 0.15;
			a.give(SIGNIN_MINUTES, false);
			r.put("content", "签到成功, 获赠" + SIGNIN_MINUTES + "分钟通话时长");
		}
		r.put("total", a.signMinutes);
		r.put("totalData", a.signDays);
		r.put("continueDay", a.signRow);
		r.put("signed", today.equals(a.signedOn) ? 1 : 0);
		return r;
	}

	/** The lottery's page, draw, chances exchange (for balance), draw log and rules. */
	Map<String, Object> lottery(ServerReplacement.Account a, String action, Map<String, String> q, Map<String, Object> r) {
		switch (action) {
		case "initLuckDrawPage":
			r.put("", EVENT); // the client reads the event under a blanked key
			r.put("downUrl", server.url() + "img/2.png");
			r.put("startTime", eventStart);
			r.put("endTime", eventEnd);
			r.put("hitList", winners.subList(0, Math.min(10, winners.size())));
			break;
		case "doLuckDraw":
			if (a.drawChances <= 0) {
				return fail(r, 6, "您没有抽奖机会了, 请先兑换");
			}
			List<Integer> cells = new ArrayList<>();
			for (int i = 0; i < PRIZES.length; i++) {
				if (prizeCounts[i] != 0) {
					cells.add(i);
				}
			}
			int cell = cells.get(random.nextInt(cells.size()));
			if (prizeCounts[cell] > 0) {
				prizeCounts[cell]--;
			}
			a.drawChances--;
			a.balance += AMOUNTS[cell];
			Map<String, Object> draw = new LinkedHashMap<>();
			draw.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			draw.put("name", PRIZES[cell]);
			a.draws.add(0, draw);
			if (AMOUNTS[cell] > 0) {
				winners.add(0, a.phone.replaceAll("^(\\d{3})\\d{4}", "$1****") + " 抽中了" + PRIZES[cell]);
			}
			r.put("seqNumber", cell + 1);
			r.put("content", AMOUNTS[cell] > 0 ? "恭喜您抽中了" + PRIZES[cell] + ", 已存入您的帐户" : "很遗憾没有抽中, 再接再厉!");
			break;
		case "initLuckDrawExPage":
			r.put("content", CHANCE_PRICE + "元话费兑换1次抽奖机会");
			return r;
		case "ex4LuckDraw":
			int count = Integer.parseInt(q.get("count"));
			if (count <= 0 || a.balance < count * CHANCE_PRICE) {
				return fail(r, 7, "余额不足, 请充值");
			}
			a.balance -= count * CHANCE_PRICE;
			a.drawChances += count;
			break;
		case "getLuckDrawLog":
			r.put("log", a.draws);
			return r;
		case "getLuckDrawRule":
			r.put("bannerUrl", server.url() + "img/3.png");
			r.put("content", "1. 每次抽奖用一次抽奖机会, 抽奖机会可用话费兑换, " + CHANCE_PRICE + "元一次。\n2. 抽中的话费即时存入您的帐户。\n3. 活动时间: "
					+ eventStart + " 至 " + eventEnd + "。");
			return r;
		}
		r.put("leftCount", a.drawChances);
		List<Integer> counts = new ArrayList<>();
		for (int c : prizeCounts) {
			counts.add(c);
		}
		r.put("prizeCountList", counts);
		return r;
	}

	/** The share texts: to recommend the app, the lottery, and the prize of a draw (its cell, 1-9). */
	Map<String, Object> shareContent(ServerReplacement.Account a, String action, String cell, Map<String, Object> r) {
		String link = " http://wap.callservice.example/wap/a" + a.account;
		int i = cell == null || !cell.matches("[1-9]") ? -1 : Integer.parseInt(cell) - 1;
		if ("getPrizeShareContent".equals(action) && i >= 0 && AMOUNTS[i] > 0) {
			r.put("content", "我在幸运大抽奖中抽中了" + PRIZES[i] + ", 你也来试试手气:" + link);
		} else if (!"getShareContent".equals(action)) {
			r.put("content", "幸运大抽奖, 天天赢话费, 快来试试手气:" + link);
		} else {
			r.put("content", "打长途也省钱的网络电话, 注册就能用, 推荐给你:" + link);
		}
		return r;
	}

	/** mobile/recommend: recommends the app to the numbers, separated by commas. */
	Map<String, Object> recommend(ServerReplacement.Account a, String phones, Map<String, Object> r) {
		String[] list = phones.split(",");
		for (String p : list) {
			if (!p.matches("\\+?\\d{7,}")) {
				return fail(r, ServerReplacement.BAD_REQUEST, "号码有误: " + p);
			}
		}
		for (String p : list) {
			a.addRecommendation(p);
		}
		r.put("content", "已向" + list.length + "位好友发出推荐");
		return r;
	}

	/**
	 * mobile/getTop: the accounts ranked by the friends they recommended the app to (count) and by
	 * how many of those have registered (amount); up when the rank is no worse than last time.
	 */
	Map<String, Object> top(ServerReplacement.Account a, Collection<ServerReplacement.Account> all, Map<String, Object> r) {
		Map<String, String> phones = new HashMap<>();
		for (ServerReplacement.Account x : all) {
			phones.put(x.phone, x.account);
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (ServerReplacement.Account x : all) {
			Map<String, Object> row = new LinkedHashMap<>();
			HashSet<String> friends = new HashSet<>(x.recommendations);
			row.put("uid", x.account);
			row.put("count", friends.size());
			friends.retainAll(phones.keySet());
			row.put("amount", friends.size());
			rows.add(row);
		}
		rows.sort(Comparator.comparing((Map<String, Object> m) -> (Integer) m.get("count"))
				.thenComparing(m -> (Integer) m.get("amount")).reversed());
		List<Map<String, Object>> top = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			String uid = (String) row.get("uid");
			Integer last = lastRanks.put(uid, top.size() + 1);
			row.put("rank", top.size() + 1);
			row.put("upOrDown", last == null || last >= top.size() + 1 ? "up" : "down");
			row.put("uid", uid.substring(0, 2) + "**" + uid.substring(uid.length() - 3));
			top.add(row);
			if (uid.equals(a.account)) {
				r.put("currentUser", row);
			}
		}
		r.put("ranklist", top.subList(0, Math.min(10, top.size())));
		return r;
	}

	private static Map<String, Object> fail(Map<String, Object> r, int result, String reason) {
		r.put("result", result);
		r.put("reason", reason);
		return r;
	}

	private static String day(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}
}
