package com.ixrozo.extralib.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品: one row of the mall list that getMallInfo answers (mallList).
 */
public final class ProductInfo implements Serializable {

	private int id;
	private int bankId;
	private int amount;
	private int quantity;
	private String name;
	private String info;
	private String detail;
	private String price;
	private String discount;
	private String priceText;
	private String imageUrl;
	/**
	 * A raw list that holds only the Strings read from images.
	 */
	private List images = new ArrayList();
	private boolean virtual;
	private boolean visible;
	private boolean completed;

	/**
	 * Missing keys give 0, false or the empty string, so every string getter returns non-null
	 * text.
	 */
	public ProductInfo(JSONObject object) {
		id = object.optInt("id");
		bankId = object.optInt("bankId");
		amount = object.optInt("amount");
		quantity = object.optInt("quantity");
		name = object.optString("name");
		info = object.optString("info");
		detail = object.optString("detail");
		price = object.optString("price");
		discount = object.optString("discount");
		priceText = object.optString("priceText");
		imageUrl = object.optString("imageUrl");
		// Without an images array the list stays empty. Entries that are not strings are stored as
		// their text.
		JSONArray urls = object.optJSONArray("images");
		for (int i = 0; urls != null && i < urls.length(); i++) {
			images.add(urls.optString(i));
		}
		// A missing flag reads as false.
		virtual = object.optBoolean("virtual");
		visible = object.optBoolean("visible");
		completed = object.optBoolean("completed");
	}

	public final int getId() {
		return id;
	}

	public final int getBankId() {
		return bankId;
	}

	public final int getAmount() {
		return amount;
	}

	public final int getQuantity() {
		return quantity;
	}

	public final String getName() {
		return name;
	}

	public final String getInfo() {
		return info;
	}

	public final String getDetail() {
		return detail;
	}

	public final String getPrice() {
		return price;
	}

	public final String getDiscount() {
		return discount;
	}

	public final String getPriceText() {
		return priceText;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns the list itself, so changes to it show in this object.
	 */
	public final List getImages() {
		return images;
	}

	/** Goods that are not shipped: no address is asked for or sent. */
	public final boolean isVirtual() {
		return virtual;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final boolean isCompleted() {
		return completed;
	}

}
