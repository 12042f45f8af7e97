/*
 * Shows the account balance screen. onCreate binds the views, registers a receiver for the
 * balance-update broadcast and renders the values already held in AppState. Only then does it ask
 * the application to update the balance. refreshBalance reads everything from the AppState
 * singleton and rebuilds the package list from scratch on each call. The title button and two
 * underlined links open the bill page and the gift and return record screens.
 */
package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.extralib.support.Md5Util;
import com.ixrozo.lib.calllog.ContactManager;
import com.ixrozo.lib.phone.Contact;

import org.json.JSONObject;

public class BalanceActivity extends BaseActivity implements View.OnClickListener {
	private TextView refreshDateView;
	private ImageView avatarView;
	private View vipView;
	private TextView phoneView;
	private TextView nameView;
	private TextView balanceView;

	private View vipDaysRow;
	private TextView daysLeftView;
	private View noVipView;
	private TextView giveTotalView;
	private TextView reTotalView;
	private LinearLayout contentLayout;

	/**
	 * The receiver is built with this activity; it is registered in onCreate and unregistered in
	 * onDestroy, so the two calls must stay paired.
	 */
	BroadcastReceiver balanceReceiver = new BalanceReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_balance);
		setTitleRes(R.string.balance_detail);

		View btn = findViewById(R.id.btn_title_right);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
		findViewById(R.id.user_detail_image).setVisibility(View.GONE);

		refreshDateView = (TextView) findViewById(R.id.tvRefreshDate);
		avatarView = (ImageView) findViewById(R.id.user_info_image);
		vipView = findViewById(R.id.user_info_vip);
		phoneView = (TextView) findViewById(R.id.user_info_phone);
		nameView = (TextView) findViewById(R.id.user_info_name);
		balanceView = (TextView) findViewById(R.id.user_info_balance);
		vipDaysRow = findViewById(R.id.linVipDays);
		daysLeftView = (TextView) findViewById(R.id.tvDaysLeft);
		noVipView = findViewById(R.id.user_info_novip);

		giveTotalView = (TextView) findViewById(R.id.tvGiveTotal);
		reTotalView = (TextView) findViewById(R.id.tvReTotal);

		contentLayout = (LinearLayout) findViewById(R.id.linContent);

		TextView checkgiveView = (TextView) findViewById(R.id.tvCheckGive);

		AppUtils.underlineText(checkgiveView);
		checkgiveView.setOnClickListener(this);
		TextView checkReView = (TextView) findViewById(R.id.tvCheckRe);
		AppUtils.underlineText(checkReView);
		checkReView.setOnClickListener(this);
		IntentFilter intentFilter = new IntentFilter(
				"cn.tallk.balance.update");
		registerReceiver(balanceReceiver, intentFilter);

		// Renders the stored values before requesting an update, so the screen is filled from the
		// start.
		refreshBalance();

		((DotalkApplication) getApplication()).updateBalance();
	}

	public final void refreshBalance() {
		refreshDateView.setText(AppState.getInstance().updatedAt);
		phoneView.setText(AppState.getInstance().phone);
		nameView.setText(AppState.getInstance().account);

		int creditAvailable = AppState.getInstance().callMinutes;
		// A null balance shows three spaces; otherwise balance "12.5" with 30 minutes reads "12.5元
		// （30分钟）".
		String balance = AppState.getInstance().balance;
		// 余额
		balanceView.setText(balance == null ? "   " : String.format(
				"%s元 （%s分钟）", balance, creditAvailable));

		// The default avatar is used when no contact matches the phone or the matching contact has
		// no photo.
		Contact contact = ContactManager.getInstance().getContact(
				AppState.getInstance().phone);
		if (contact != null) {
			Bitmap bitmap = contact.getPhotoBitmap();
			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
			} else {
				avatarView.setImageResource(R.drawable.contact_photo_list);
			}
		} else {
			avatarView.setImageResource(R.drawable.contact_photo_list);
		}

		// An empty vipValidTime means no VIP and hides the days row; otherwise e.g. "15" is shown
		// as "15天".
		if (AppState.getInstance().vipValidTime.length() == 0) {
			vipView.setVisibility(View.GONE);
			noVipView.setVisibility(View.VISIBLE);
			vipDaysRow.setVisibility(View.GONE);
		} else {
			vipView.setVisibility(View.VISIBLE);
			noVipView.setVisibility(View.GONE);
			vipDaysRow.setVisibility(View.VISIBLE);
			daysLeftView.setText(new StringBuilder(AppState.getInstance().vipValidTime)
					.append("天").toString());
		}

		// The gift module is inflated anew on each refresh and always becomes the first child of
		// contentLayout.
		View moduleView = LayoutInflater.from(this).inflate(
				R.layout.layout_item_givebalance, null);
		TextView tv = (TextView) moduleView.findViewById(R.id.tvGiveTime);
		tv.setText(AppState.getInstance().giftBalance == null ? "" : AppState
				.getInstance().giftBalance);
		giveTotalView.setText(AppState.getInstance().giftSum == null ? "" : AppState
				.getInstance().giftSum + "分钟");
		reTotalView.setText(AppState.getInstance().rebundSum == null ? "" : AppState
				.getInstance().rebundSum + "分钟");
		try {

			// Clearing first means repeated refreshes replace the rows instead of appending
			// duplicates.
			contentLayout.removeAllViews();
			contentLayout.addView(moduleView);

			if (AppState.getInstance().packages == null) {

			} else {

				int size = AppState.getInstance().packages.length();
				int count = 0;
				JSONObject jsonObj;
				// Only packages with more than 0 minutes add a row. Any such row hides the
				// module's ivActivity, and only the first kept row shows its own.
				for (int i = 0; i < size; i++) {
					jsonObj = AppState.getInstance().packages.getJSONObject(i);
					String type = jsonObj.getString("packagetitle");// 类型
					String name = jsonObj.getString("packagename");// 名称
					String total = jsonObj.getString("call_time");// 分钟数
					String start = jsonObj.getString("eff_time");// 时间
					String end = jsonObj.getString("exp_time");// 时间
					// A non-numeric call_time or a missing key throws; the catch ends the loop and
					// keeps the rows already added.
					if (Integer.parseInt(total) > 0) {
						moduleView.findViewById(R.id.ivActivity).setVisibility(
								View.GONE);
						View itemView = LayoutInflater.from(this).inflate(
								R.layout.layout_item_balance, null);
						ImageView iv = (ImageView) itemView
								.findViewById(R.id.ivmeal);
						// Type "包年" gets user_icon_114, and any other type gets user_icon_72.
						iv.setImageResource("包年".equals(type) ? R.drawable.user_icon_114
								: R.drawable.user_icon_72);
						TextView tv1 = (TextView) itemView
								.findViewById(R.id.tvMealName);
						tv1.setText(name);
						TextView tv2 = (TextView) itemView
								.findViewById(R.id.tvGiveTime);
						tv2.setText(total + "分钟");
						tv2 = (TextView) itemView.findViewById(R.id.tvValidTime);
						tv2.setText(start + "至" + end);
						ImageView v = (ImageView) itemView
								.findViewById(R.id.ivActivity);
						v.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
						count++;
						contentLayout.addView(itemView);
					} 
				}
			}
		} catch (Exception e) {
			// Failures are only printed, so the screen keeps whatever module and rows were added
			// before the error.
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_right:// 查看充值、消费记录
			String username = AppState.getInstance().account;
			String password = AppState.getInstance().password;

			String fmtUrl = "http://wap.billing.example/mbill.php?act=bill&kc=%s&pwd=%s&sign=%s";
			// The sign is the MD5 of the account followed by the password; e.g. account "a" and
			// password "b" hash "ab".
			String md5Sign = Md5Util.md5(username + password);
			String url = String.format(fmtUrl, username, password, md5Sign);
			AppUtils.openUrl(this, url);

			break;
		case R.id.tvCheckGive:// 赠送记录
			// Both record links open a screen by class with no extra data.
			startActivityOfClass(GiveRecordAct.class);
			break;
		case R.id.tvCheckRe:// 归还记录
			startActivityOfClass(ReturnRecordActivity.class);
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(balanceReceiver);
	}
}
