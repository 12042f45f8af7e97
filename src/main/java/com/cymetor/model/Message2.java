package com.cymetor.model;

import android.content.ContentValues;

import com.cymetor.util.AppUtils;

import java.io.Serializable;

/**
 * A notice from the server (mobile/Query_News) or built by the app; a row of table message2.
 */
public class Message2 implements Serializable {
	/**
	 * id is not written by toContentValues.
	 */
	private int id;
	private String category;
	private String title;
	private String content;
	private long time;
	/** Activity simple name, http:// url, or "UpdateActivity". */
	private String action;
	private String account;
	/** "0" = unread. */
	private String state;
	/** pop, center or push. */
	private String type;
	private String downloadUrl;
	private String buttonText;
	/** A notice without a cancel button is one the user must act on. */
	private boolean cancelable = true;
	/**
	 * selected has no getter here.
	 */
	private boolean selected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** The time as display text. */
	public String getTime() {
		// Formatted on every call, and the raw millis have no getter.
		return AppUtils.formatMillis(time, true);
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * account, state and type can be set but not read through this class.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Only these eight columns are written, so id, downloadUrl, buttonText, cancelable and
	 * selected are not kept in the row.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("category", category);
		values.put("title", title);
		values.put("content", content);
		values.put("time", time);
		values.put("action", action);
		values.put("account", account);
		values.put("state", state);
		values.put("type", type);
		return values;
	}
}
