/*
 * Family-number screen. onCreate shows the panel for the status saved under "family.status"
 * (default 1) and starts QueryFamilyTask without a progress dialog; refreshFamilyInfo runs the
 * same query with one. The OK button checks the typed number and shows a confirmation text that
 * includes the contact's label when one is known. FamilyConfirmListener receives the number, and
 * submitFamilyPhone checks the network before starting SetFamilyPhoneTask. showStatus fills its
 * panels from the "family.msg" and "family.phone" preferences.
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.lib.calllog.ContactManager;
import com.ixrozo.lib.phone.Contact;

public class FamilyPhoneActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneInput;
	private TextView phoneText;
	private TextView nameText;
	private TextView msgText;

	static void refreshFamilyInfo(FamilyPhoneActivity activity) {
		activity.requestFamilyInfo(true);
	}

	static void submitFamilyPhone(FamilyPhoneActivity activity, String phone) {
		// With no connection only the no-network dialog appears, and no task is started.
		if (!AppUtils.isNetworkConnected()) {
			activity.showNoNetDialog(false);
		} else {
			activity.showProgress("", "正在连接服务器...", false);
			new SetFamilyPhoneTask(activity, phone).execute(new String[0]);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_charge) {
			startActivityOfClass(RechargeActivity.class);
		} else if (v.getId() == R.id.btn_ok) {
			String phone = phoneInput.getText().toString();
			// An invalid number shows a toast and opens no dialog.
			if (!AppUtils.isValidPhone(phone)) {
				showToast("请输入一个正确的手机号码!");
				return;
			}
			String msg;
			Contact c = ContactManager.getInstance().getContact(phone);
			// A matching contact without a label falls back to the text with the number only.
			if (c != null && c.label != null) {
				msg = (new StringBuilder("你当前设置的亲情号码为:"))
						.append(c.label).append("(").append(phone).append(")")
						.toString();
			} else {
				msg = (new StringBuilder("你当前设置的亲情号码为:"))
						.append(phone).toString();
			}
			showConfirmDialog(msg, "取消", new String[] { "确定" }).setButtonListener(
					new FamilyConfirmListener(this, phone));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_family);
		setTitleText("亲情号码");
		phoneInput = (EditText) findViewById(R.id.et_phone);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		nameText = (TextView) findViewById(R.id.tv_name);
		msgText = (TextView) findViewById(R.id.tv_msg);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_charge).setOnClickListener(this);
		showStatus(AppUtils.getUserPreferences(this).getInt("family.status", 1));
		requestFamilyInfo(false);
	}

	/**
	 * Maps a status to one panel. 1 is will-begin, with an optional HTML message. 2 is binding. 3
	 * and 4 are the info panel. Any other value, for example 0, is the none panel.
	 */
	final void showStatus(int status) {
		int viewId;
		switch (status) {
		case 1:
			String msg = AppUtils.getUserPreferences(this).getString(
					"family.msg", "");
			msgText.setText(Html.fromHtml(msg));
			// The message view is hidden when "family.msg" is missing or empty (its default is
			// "").
			msgText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
			viewId = R.id.ll_will_begin;
			break;

		case 2:
			viewId = R.id.ll_binding;
			break;

		case 3:
		case 4:
			viewId = R.id.ll_info;
			String phone = AppUtils.getUserPreferences(this).getString(
					"family.phone", null);
			// A missing or empty saved phone leaves the info views as they were.
			if (!TextUtils.isEmpty(phone)) {
				phoneText.setText(phone);
				Contact c = ContactManager.getInstance().getContact(phone);
				// The name line is shown only when the number matches a contact.
				nameText.setVisibility(c != null ? View.VISIBLE : View.GONE);
				if (c != null)
					nameText.setText(c.label);
			}
			break;

		default:
			viewId = R.id.ll_none;
			break;
		}
		int panelIds[] = { R.id.ll_none, R.id.ll_binding, R.id.ll_info,
				R.id.ll_will_begin };
		// The loop runs from the last id to the first. viewId is always one of these four ids, so
		// exactly one panel ends up visible.
		for (int count = panelIds.length; count > 0; count--) {
			int panelId = panelIds[count - 1];
			findViewById(panelId).setVisibility(
					panelId == viewId ? View.VISIBLE : View.GONE);
		}
	}


	private void requestFamilyInfo(boolean showProgress){
		if(showProgress)
			showProgress("", "正在连接服务器...", false);
		// The query runs whether or not a progress dialog was shown.
		new QueryFamilyTask(this).execute();
	}

}
