package com.cymetor.stub;

import com.ixrozo.extralib.support.Md5Util;
import com.ixrozo.extralib.support.Rc4Cipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Server replacement: stands in for the app's server (not part of this project) in tests and runs.
 * A small HTTP server on 127.0.0.1 that answers the app's mobile/... GET requests (see
 * com.ixrozo.lib.ApiClient and com.ixrozo.extralib.net.http.ApiClient) with JSON, each answer computed from the request and from the
 * accounts, balances, calls and news it keeps in memory. The SMS the real server sends through the
 * carrier (credentials after mobile/reg and mobile/find_password, the rebind's security codes) is kept for a run or test to put
 * in the phone's SMS inbox: lastSms(phone).
 * Alone: java com.cymetor.stub.ServerReplacement [port] (0 or none = a free port; prints the port).
 */
public final class ServerReplacement implements HttpHandler {
	/** result codes besides 0 (done), -1 (call: no balance) and -3 (call: number not served) */
	public static final int BAD_REQUEST = 1, NO_ACCOUNT = 2, BAD_PASSWORD = 3, PHONE_TAKEN = 4, BAD_CODE = 5;
	/** mobile/charge: the recharge card's number or password is not well formed */
	public static final int BAD_CARD = 6;
	/** The address the credentials SMS comes from. */
	public static final String SMS_SENDER = "10690000";

	public static final class Account {
		/** vipValidTime: the caller-ID display's days left, empty when none */
		public String account, phone, password, validDate, vipValidTime = "", familyPhone = "";
		public double balance, giftBalance;
		public int giftSum, rebundSum;
		public final List<Package> packages = new ArrayList<>();
		public boolean loggedIn, autoPay;
		/** the minutes given (gifts) and given back (returns): timeRange, minutes; newest last */
		public final List<Map<String, Object>> gifts = new ArrayList<>(), returns = new ArrayList<>();
		/** the phones this account recommended the app to */
		public final List<String> recommendations = new ArrayList<>();
		/** daily sign-in: the last day signed (yyyy-MM-dd), days signed, days in a row, minutes won */
		public String signedOn = "";
		public int signDays, signRow, signMinutes;
		/** lottery: chances left, and the draws (time, name) */
		public int drawChances;
		public final List<Map<String, Object>> draws = new ArrayList<>();
		/** the notices for this account, in the order they were added (see addNews) */
		public final List<Map<String, Object>> news = new ArrayList<>();
		/** rebind: the security code last sent, whether the old phone passed it, the new phone */
		public String secureCode, newPhone;
		public boolean rebindVerified;

		/** The minutes the balance buys, at 15 fen a minute. */
		public int balanceMinutes() {
			return (int) Math.round(balance * 100) / 15;
		}

		public int minutes() {
			int m = balanceMinutes();
			for (Package p : packages) {
				m += p.minutes;
			}
			return m;
		}

		/** Gives the account minutes, as a gift or, when returned, as a return, and records it. */
		public void give(int minutes, boolean returned) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("timeRange", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			r.put("minutes", minutes);
			(returned ? returns : gifts).add(r);
			if (returned) {
				rebundSum += minutes;
			} else {
				giftSum += minutes;
			}
		}

		public void addRecommendation(String phone) {
			recommendations.add(phone);
		}
	}

	/** A package of call minutes: title (包月, 包年, ...), name, minutes and term (yyyy-MM-dd). */
	public static final class Package {
		public final String title, name, effTime, expTime;
		public final int minutes;

		public Package(String title, String name, int minutes, String effTime, String expTime) {
			this.title = title;
			this.name = name;
			this.minutes = minutes;
			this.effTime = effTime;
			this.expTime = expTime;
		}
	}

	public static final class Call {
		public final String account, number, display;

		Call(String account, String number, String display) {
			this.account = account;
			this.number = number;
			this.display = display;
		}
	}

	/** What mobile/upgrade answers: the latest release. */
	public int versionCode = 1;
	public String versionName = "1.0", description = "";
	public boolean upgradeForced;

	/** The offer-wall server, on the same port under a/ (the setting offers.server). */
	public final OfferWall offerWall = new OfferWall();
	/** The recharge offers of mobile/getGoodsList, in the shape RechargeActivity.initData reads. */
	public final List<Map<String, Object>> goods = new ArrayList<>();
	private int nextOrder = 1;

	{
		addGoods("充值20元", 20, "赠送20分钟", null);
		addGoods("充值50元", 50, "赠送60分钟", "hot");
		addGoods("充值100元", 100, "赠送150分钟", "特惠");
	}

	private HttpServer server;
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	/**
	 * Only the last SMS to each phone is kept. A later one overwrites the one before, as when a
	 * security code follows the credentials. The real server, as the class comment says, sends
	 * each message through the carrier.
	 */
	private final Map<String, String> sms = new HashMap<>();
	private final List<Call> calls = new ArrayList<>();
	/** The banner ads of each page (mobile/getAds): page -> the action of each ad. */
	private final Map<String, List<String>> ads = new HashMap<>();
	private int nextAccount = 80000001;
	private final Random random = new Random();
	private final EarnActions earn = new EarnActions(this);
	/** The shop: its products and orders. */
	public MallReplacement mall;

	public static ServerReplacement start(int port) throws IOException {
		ServerReplacement s = new ServerReplacement();
		s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.server.createContext("/", s);
		s.server.start();
		s.mall = new MallReplacement(s.url());
		return s;
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The value of the system property "server" that points the app here. */
	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized Account addAccount(String phone, String password) {
		Account a = new Account();
		a.account = String.valueOf(nextAccount++);
		a.phone = phone;
		a.password = password;
		a.validDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 86400000));
		accounts.put(a.account, a);
		return a;
	}

	/** A recharge offer of that price (yuan), its goodsId the next number. */
	public synchronized void addGoods(String title, int price, String detail, String tag) {
		Map<String, Object> g = new LinkedHashMap<>();
		g.put("title", title);
		g.put("gift", null);
		g.put("price", price);
		g.put("detail", detail);
		g.put("type", 2);
		g.put("tag", tag);
		g.put("goodsId", String.valueOf(goods.size() + 1));
		goods.add(g);
	}

	/** The account of that account number or phone, or null. */
	public synchronized Account account(String id) {
		for (Account a : accounts.values()) {
			if (a.account.equals(id) || a.phone.equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** The last SMS sent to that phone, or null. */
	public synchronized String lastSms(String phone) {
		return sms.get(phone);
	}

	public synchronized List<Call> calls() {
		return new ArrayList<>(calls);
	}

	public synchronized void addNews(Account a, String title, String content, String action, String category, String showType) {
		Map<String, Object> n = new LinkedHashMap<>();
		n.put("msgId", a.news.size() + 1);
		n.put("title", title);
		n.put("content", content);
		n.put("action", action);
		n.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		n.put("category", category);
		n.put("showType", showType);
		a.news.add(n);
	}

	public synchronized void addAd(String page, String action) {
		ads.computeIfAbsent(page, k -> new ArrayList<>()).add(action);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getQuery();
		for (String p : query == null ? new String[0] : query.split("&")) {
			int i = p.indexOf('=');
			q.put(i < 0 ? p : p.substring(0, i), i < 0 ? "" : p.substring(i + 1));
		}
		String path = ex.getRequestURI().getPath().substring(1);
		if (path.startsWith("img/")) {
			send(ex, 200, png(Integer.parseInt(path.substring(4, path.indexOf('.')))));
			return;
		}
		Map<String, Object> r;
		try {
			r = answer(path, q);
		} catch (RuntimeException e) {
			r = error(BAD_REQUEST, "参数错误");
		}
		ex.getResponseHeaders().set("Content-Type", "application/json");
		send(ex, r == null ? 404 : 200, r == null ? new byte[0] : json(r).getBytes(StandardCharsets.US_ASCII));
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** A small solid PNG, its colour picked by n: the images of ads and news icons. */
	private static byte[] png(int n) throws IOException {
		int[] colours = { 0xC62828, 0x1565C0, 0x2E7D32, 0xEF6C00 };
		BufferedImage image = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 60 * 20; i++) {
			image.setRGB(i % 60, i / 60, colours[n % colours.length]);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/**
	 * The ads of a page (mobile/getAds), or an icon for each category of the account's news
	 * (mobile/QueryNewsImg, page News); showSeq counts them, and a client that has them all
	 * gets an empty list.
	 */
	private Map<String, Object> ads(String page, String id, int showSeq) {
		List<String> actions = new ArrayList<>();
		List<String> pages = new ArrayList<>();
		Account a = account(id);
		if (!"News".equals(page)) {
			actions.addAll(ads.getOrDefault(page, new ArrayList<>()));
			pages.addAll(Collections.nCopies(actions.size(), page));
		} else if (a != null) {
			for (Map<String, Object> n : a.news) {
				if (!pages.contains(n.get("category"))) {
					pages.add((String) n.get("category"));
					actions.add(null);
				}
			}
		}
		Map<String, Object> r = error(0, null);
		r.put("showSeq", actions.size());
		List<Object> list = new ArrayList<>();
		for (int i = 0; showSeq != actions.size() && i < actions.size(); i++) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("action", actions.get(i));
			m.put("page", pages.get(i));
			m.put("downUrl", url() + "img/" + i + ".png");
			list.add(m);
		}
		r.put("list", list);
		return r;
	}

	private Map<String, Object> answer(String path, Map<String, String> q) {
		if (path.startsWith("a/aow/")) {
			return offerWall.answer(path.substring(6), q);
		}
		String id = q.containsKey("account") ? q.get("account") : q.containsKey("kcid") ? q.get("kcid")
				: q.containsKey("uid") ? q.get("uid") : q.get("phone");
		if (id == null || !Md5Util.md5Salted(("mobile/reg".equals(path) ? q.get("sn") : "") + id).equals(q.get("sign"))) {
			return error(BAD_REQUEST, "签名错误");
		}
		Map<String, Object> r = error(0, null);
		switch (path) {
		case "mobile/reg":
			if (!id.matches("\\+?\\d{7,}")) {
				return error(BAD_REQUEST, "手机号码错误");
			}
			if (account(id) != null) {
				return error(PHONE_TAKEN, "该号码已注册, 请直接登录或取回密码");
			}
			sendCredentials(addAccount(id, String.format("%06d", random.nextInt(1000000))));
			return r;
		case "mobile/find_password":
			if (account(id) == null) {
				return error(NO_ACCOUNT, "该号码未注册");
			}
			sendCredentials(account(id));
			return r;
		case "mobile/getAds":
		case "mobile/QueryNewsImg":
			return ads(q.get("page"), id, Integer.parseInt(q.get("showSeq")));
		}
		Account a = account(id);
		if (a == null) {
			return error(NO_ACCOUNT, "帐号不存在, 请先注册");
		}
		if ("mobile/change_password".equals(path)) {
			if (!a.password.equals(rc4(q.get("oldpwd")))) {
				return error(BAD_PASSWORD, "原密码错误");
			}
			a.password = rc4(q.get("newpwd"));
			return r;
		}
		if ("mobile/charge".equals(path)) {
			return charge(a, q);
		}
		if (!Md5Util.md5(a.password).equals(q.get("pwd"))) {
			return error(BAD_PASSWORD, "密码错误");
		}
		switch (path) {
		case "mobile/login":
			r.put("account", a.account);
			r.put("phone", a.phone);
			r.put("first", a.loggedIn ? "0" : "1");
			a.loggedIn = true;
			return r;
		case "mobile/call":
			String number = q.get("called_number");
			if (!number.matches("\\d{7,}") || number.startsWith("400")) {
				return error(-3, "暂不支持拨打该号码");
			}
			if (a.minutes() == 0) {
				return error(-1, "余额不足, 请充值");
			}
			calls.add(new Call(a.account, number, q.get("display")));
			return r;
		case "mobile/search_account":
			r.put("basicbalance", String.format(Locale.ROOT, "%.2f", a.balance));
			r.put("phone", a.phone);
			r.put("valid_date", a.validDate);
			r.put("calltime", String.valueOf(a.balanceMinutes()));
			r.put("vip_validtime", a.vipValidTime);
			r.put("giftbalance", String.format(Locale.ROOT, "%.2f", a.giftBalance));
			r.put("giftsum", String.valueOf(a.giftSum));
			r.put("rebundsum", String.valueOf(a.rebundSum));
			List<Object> list = new ArrayList<>();
			for (Package p : a.packages) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("packagetitle", p.title);
				m.put("packagename", p.name);
				m.put("call_time", String.valueOf(p.minutes));
				m.put("eff_time", p.effTime);
				m.put("exp_time", p.expTime);
				list.add(m);
			}
			r.put("packagelist", list);
			return r;
		case "mobile/gift_record":
			return page(r, a.gifts, q);
		case "mobile/return_record":
			return page(r, a.returns, q);
		case "mobile/recommend_record":
			Map<String, Integer> times = new LinkedHashMap<>();
			for (String phone : a.recommendations) {
				times.merge(phone, 1, Integer::sum);
			}
			List<Object> rows = new ArrayList<>();
			for (Map.Entry<String, Integer> e : times.entrySet()) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("num", rows.size() + 1);
				row.put("account", e.getKey());
				row.put("total", e.getValue());
				rows.add(row);
			}
			r.put("list", rows);
			return r;
		case "mobile/query_family":
			r.put("status", a.familyPhone.isEmpty() ? 0 : 3);
			r.put("phone", a.familyPhone);
			return r;
		case "mobile/set_family":
			if (!q.get("phone").matches("1\\d{10}")) {
				return error(BAD_REQUEST, "亲情号码错误");
			}
			a.familyPhone = q.get("phone");
			return r;
		case "mobile/renew_display":
			int fee = a.vipValidTime.isEmpty() ? 8 : 6;
			if (a.balance < fee) {
				return error(-1, "余额不足, 请充值");
			}
			a.balance -= fee;
			a.vipValidTime = String.valueOf((a.vipValidTime.isEmpty() ? 0 : Integer.parseInt(a.vipValidTime)) + 30);
			return r;
		case "mobile/display_autopay":
			a.autoPay = "1".equals(q.get("open"));
			r.put("open", a.autoPay ? 1 : 0);
			return r;
		case "mobile/getGoodsList":
			Map<String, Object> group = new LinkedHashMap<>();
			group.put("list", goods);
			r.put("goodsList", List.of(group));
			return r;
		case "mobile/get_secureCode":
			a.secureCode = sendCode(a.phone);
			return r;
		case "mobile/check_secureCode":
			if (a.secureCode == null || !a.secureCode.equals(q.get("securecode"))) {
				return error(BAD_CODE, "验证码错误");
			}
			a.rebindVerified = true;
			return r;
		case "mobile/change_phone":
			if (!a.rebindVerified) {
				return error(BAD_CODE, "请先验证原手机号码");
			}
			if (account(q.get("phone")) != null) {
				return error(PHONE_TAKEN, "该号码已被绑定");
			}
			a.newPhone = q.get("phone");
			a.secureCode = sendCode(a.newPhone);
			return r;
		case "mobile/bind_new_phone":
			if (a.newPhone == null || !a.secureCode.equals(q.get("newsecurecode"))) {
				return error(BAD_CODE, "验证码错误");
			}
			a.phone = a.newPhone;
			a.secureCode = a.newPhone = null;
			a.rebindVerified = false;
			return r;
		case "mobile/Query_News":
			List<Object> fresh = new ArrayList<>();
			for (Map<String, Object> n : a.news) {
				if ((Integer) n.get("msgId") > Integer.parseInt(q.get("msgid"))) {
					fresh.add(n);
				}
			}
			r.put("news", fresh);
			return r;
		case "mobile/initCheckinPage":
		case "mobile/doCheckin":
			return earn.signin(a, "mobile/doCheckin".equals(path), r);
		case "mobile/initLuckDrawPage":
		case "mobile/doLuckDraw":
		case "mobile/initLuckDrawExPage":
		case "mobile/ex4LuckDraw":
		case "mobile/getLuckDrawLog":
		case "mobile/getLuckDrawRule":
			return earn.lottery(a, path.substring(7), q, r);
		case "mobile/getShareContent":
		case "mobile/getLuckDrawShareContent":
		case "mobile/getPrizeShareContent":
			return earn.shareContent(a, path.substring(7), q.get("userphone"), r);
		case "mobile/recommend":
			return earn.recommend(a, q.get("phones"), r);
		case "mobile/getTop":
			return earn.top(a, accounts.values(), r);
		case "mobile/getMallInfo":
			return mall.mallInfo(a, q, r);
		case "mobile/mallCharge":
			return mall.charge(a, q, r);
		case "mobile/upgrade":
			r.put("upgradeCode", versionCode);
			r.put("version", versionName);
			r.put("description", description);
			r.put("downUrl", url() + "download/" + q.get("packageName") + ".apk");
			r.put("must", upgradeForced ? "" : "0");
			return r;
		}
		return null;
	}

	/** The records of that page (page=1, 2, ...), ten a page, and whether more follow. */
	private static Map<String, Object> page(Map<String, Object> r, List<Map<String, Object>> all, Map<String, String> q) {
		int from = Math.min(all.size(), (Integer.parseInt(q.get("page")) - 1) * 10), to = Math.min(all.size(), from + 10);
		r.put("list", new ArrayList<Object>(all.subList(from, to)));
		r.put("more", to < all.size() ? 1 : 0);
		return r;
	}

	/**
	 * mobile/charge of an offer (goodsId): paytype 31 (Alipay) and 219 (UnionPay) open an online
	 * order (orderid, tn); any other is a phone recharge card, which adds the offer's price and its
	 * gift minutes (given and recorded) to the balance when its number and password are each 15 to
	 * 19 digits.
	 */
	private Map<String, Object> charge(Account a, Map<String, String> q) {
		Map<String, Object> offer = null;
		for (Map<String, Object> g : goods) {
			if (g.get("goodsId").equals(q.get("goodsId"))) {
				offer = g;
			}
		}
		if (offer == null) {
			return error(BAD_REQUEST, "该充值套餐不存在");
		}
		Map<String, Object> r = error(0, null);
		if ("31".equals(q.get("paytype")) || "219".equals(q.get("paytype"))) {
			r.put("orderid", String.format("%s%06d", a.account, nextOrder++));
			r.put("tn", String.format("%09d%09d", random.nextInt(1000000000), random.nextInt(1000000000)));
			return r;
		}
		if (!q.get("cardno").matches("\\d{15,19}") || !q.get("cardpwd").matches("\\d{15,19}")) {
			return error(BAD_CARD, "充值卡卡号或密码错误");
		}
		int gift = Integer.parseInt(((String) offer.get("detail")).replaceAll("\\D", ""));
		a.balance += (Integer) offer.get("price") + gift * 0.15;
		a.give(gift, false);
		r.put("reason", "充值成功");
		return r;
	}

	/** The credentials SMS, read by the two patterns of BaseRLActivity.handleSmsCredentials. */
	private void sendCredentials(Account a) {
		sms.put(a.phone, "您的陌聊帐户：" + a.account + "，登录密码：" + a.password + "，请妥善保管。");
	}

	/** A new security code, sent by SMS to that phone. */
	private String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(phone, "您的验证码：" + code + "，请勿泄露。");
		return code;
	}

	private static Map<String, Object> error(int result, String reason) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("result", result);
		if (reason != null) {
			r.put("reason", reason);
		}
		return r;
	}

	/** Rc4Cipher backwards: its cipher of NULs is the key stream. */
	private static String rc4(String hex) {
		byte[] b = new byte[hex.length() / 2];
		String stream = Rc4Cipher.encrypt(new String(new char[b.length]));
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16) ^ Integer.parseInt(stream.substring(2 * i, 2 * i + 2), 16));
		}
		return new String(b, StandardCharsets.UTF_8);
	}

	private static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(sb.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return sb.length() == 0 ? "{}" : sb.append('}').toString();
		}
		if (o instanceof List) {
			for (Object e : (List<?>) o) {
				sb.append(sb.length() == 0 ? "[" : ",").append(json(e));
			}
			return sb.length() == 0 ? "[]" : sb.append(']').toString();
		}
		if (!(o instanceof String)) {
			return String.valueOf(o);
		}
		for (char c : ((String) o).toCharArray()) {
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 || c > 0x7e ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return "\"" + sb + "\"";
	}
}
