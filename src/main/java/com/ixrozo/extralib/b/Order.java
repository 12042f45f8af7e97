/*
 * Order record built from JSON: the id and time are read directly, and the goods is found by a
 * linear search of the given product list for the first ProductInfo with the same id.
 */
package com.ixrozo.extralib.b;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单
 * 
 */
public final class Order implements Serializable {

	private String orderId;

	private long orderTime;

	private ProductInfo goods;

	public Order(JSONObject object, List goodsArray) {
		if (object == null) {
			return;
		}

		orderId = object.optString("orderId");
		orderTime = object.optLong("orderTime");

		int goodsId = object.optInt("goodsId");
		// Without a product list, goods stays null while the id and time are already set.
		if (goodsArray == null) {
			return;
		}

		Iterator iterator = goodsArray.iterator();
		while (iterator.hasNext()) {
			ProductInfo goods = (ProductInfo) iterator.next();
			if (goods.getId() == goodsId) {
				this.goods = goods;
				break;
			}
		}
	}

	public final String getOrderId() {
		return orderId;
	}

	public final long getOrderTime() {
		return orderTime;
	}

	public final ProductInfo getGoods() {
		return goods;
	}

}
