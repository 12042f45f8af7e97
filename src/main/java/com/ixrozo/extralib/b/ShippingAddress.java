/*
 * Shipping address kept per account: each load or save first points the shared store at the store
 * named Address. plus the current account, then reads or writes five keys.
 */
package com.ixrozo.extralib.b;

import com.ixrozo.extralib.support.AppState;
import com.ixrozo.extralib.support.SharedPrefs;

import java.io.Serializable;

/**
 * 收货地址
 * 
 */
public final class ShippingAddress implements Serializable {

	private String name;
	private String phone;

	// 省市区
	private String area;
	private String street;

	private String postCode;

	/**
	 * Shared across instances; openStore replaces it whenever the account changes.
	 */
	private static SharedPrefs store;

	public ShippingAddress(String name, String phone, String area, String street, String postCode) {
		this.name = name;
		this.phone = phone;
		this.area = area;
		this.street = street;
		this.postCode = postCode;
	}

	/** 读取地址 */
	public static ShippingAddress load() {
		openStore();
		// Name and phone must both be present; the other fields fall back to empty strings when
		// missing.
		if (!store.contains("name") || !store.contains("phone")) {
			return null;
		}

		return new ShippingAddress(store.getString("name", ""), store.getString("phone", ""),
				store.getString("area", ""), store.getString("street", ""), store.getString("postCode", ""));
	}

	private static void openStore() {
		String storeName = "Address." + AppState.getInstance().account;
		// The store is reused while its name matches; a switch of account from a to b swaps
		// Address.a for Address.b.
		if (store == null || !storeName.equals(store.getName())) {
			store = new SharedPrefs(storeName);
		}
	}

	public final String getName() {
		return name;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getArea() {
		return area;
	}

	public final String getStreet() {
		return street;
	}

	public final String getPostCode() {
		return postCode;
	}

	/** 保存地址 */
	public final void save() {
		openStore();
		store.putString("name", name);
		store.putString("phone", phone);
		store.putString("area", area);
		store.putString("street", street);
		store.putString("postCode", postCode);
	}

}
