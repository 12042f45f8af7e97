package com.cymetor.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop part of the server replacement (mobile/getMallInfo, mobile/mallCharge): the products
 * it sells and the orders opened for them. Payment itself is the payment SDK's (see PaymentStandIn),
 * so an order stays open.
 */
public final class MallReplacement {
	/** Products, each with the keys that ProductInfo reads. */
	public final List<Map<String, Object>> products = new ArrayList<>();
	/** Orders, newest last: orderId, orderTime, goodsId, account, phone. */
	public final List<Map<String, Object>> orders = new ArrayList<>();
	private final String imageBase;
	/** The version of the product list, raised on each change. */
	private int showSeq;

	MallReplacement(String imageBase) {
		this.imageBase = imageBase;
		addProduct("30元话费", "充值到绑定的手机号码", 28, 30, 100, true, false);
		addProduct("移动电源", "10000毫安，包邮", 59, 99, 20, false, false);
		addProduct("蓝牙耳机", "活动已结束", 99, 199, 0, false, true);
	}

	/** A visible product; its id, bank id, texts and images follow from its place in the list. */
	public void addProduct(String name, String info, int price, int discount, int quantity, boolean virtual, boolean completed) {
		int id = products.size() + 1;
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("id", id);
		p.put("bankId", 300 + id);
		p.put("name", name);
		p.put("info", info);
		p.put("detail", info);
		p.put("price", String.valueOf(price));
		p.put("discount", String.valueOf(discount));
		p.put("priceText", "应付金额：" + price + "元");
		p.put("amount", price);
		p.put("quantity", quantity);
		// two of the server's solid images, of two colours
		p.put("imageUrl", imageBase + "img/" + 2 * id + ".png");
		p.put("images", Arrays.asList(imageBase + "img/" + 2 * id + ".png", imageBase + "img/" + (2 * id + 1) + ".png"));
		p.put("virtual", virtual);
		p.put("visible", true);
		p.put("completed", completed);
		products.add(p);
		showSeq++;
	}

	/** The list when it changed since the client's showSeq, and the orders. */
	Map<String, Object> mallInfo(ServerReplacement.Account a, Map<String, String> q, Map<String, Object> r) {
		r.put("showSeq", String.valueOf(showSeq));
		if (!String.valueOf(showSeq).equals(q.get("showSeq"))) {
			r.put("mallList", products);
		}
		List<Object> bought = new ArrayList<>();
		List<Object> latest = new ArrayList<>();
		for (Map<String, Object> o : orders) {
			if (o.get("account").equals(a.account)) {
				bought.add(pick(o, "orderId", "orderTime", "goodsId"));
			}
			latest.add(0, pick(o, "phone", "goodsId"));
		}
		r.put("buyOrder", bought);
		r.put("newOrder", latest.subList(0, Math.min(10, latest.size())));
		return r;
	}

	/** Opens an order for the product of that bank id at its price: its order id and tn. */
	Map<String, Object> charge(ServerReplacement.Account a, Map<String, String> q, Map<String, Object> r) {
		Map<String, Object> product = null;
		for (Map<String, Object> p : products) {
			if (String.valueOf(p.get("bankId")).equals(q.get("bankid"))) {
				product = p;
			}
		}
		if (product == null || !String.valueOf(product.get("amount")).equals(q.get("money"))) {
			throw new IllegalArgumentException("no such product at that price");
		}
		long now = System.currentTimeMillis();
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("orderId", String.format("SC%08d", orders.size() + 1));
		o.put("orderTime", now);
		o.put("goodsId", product.get("id"));
		o.put("account", a.account);
		o.put("phone", a.phone);
		orders.add(o);
		r.put("orderid", o.get("orderId"));
		r.put("tn", String.format("%d%04d", now, orders.size()));
		return r;
	}

	private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys) {
			m.put(k, from.get(k));
		}
		return m;
	}
}
