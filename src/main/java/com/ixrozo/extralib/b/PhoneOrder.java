/*
 * Pairs a phone number from JSON with the product whose id matches goodsId, found by scanning the
 * given list; the first match wins.
 */
package com.ixrozo.extralib.b;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户下单记录
 * 
 */
public final class PhoneOrder implements Serializable {

	private String phone;

	private ProductInfo goods;

	public PhoneOrder(JSONObject object, List goodsArray) {
		if (object == null) {
			return;
		}

		phone = object.optString("phone");

		int goodsId = object.optInt("goodsId");
		if (goodsArray == null) {
			return;
		}

		Iterator iterator = goodsArray.iterator();
		while (iterator.hasNext()) {
			ProductInfo item = (ProductInfo) iterator.next();
			// No match leaves goods null, as does a null list or a null JSON object.
			if (item.getId() == goodsId) {
				goods = item;
				break;
			}
		}
	}

	public final String getPhone() {
		return phone;
	}

	public final ProductInfo getGoods() {
		return goods;
	}

}
