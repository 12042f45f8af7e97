/*
 * Screen for buying the outgoing caller-number display service and turning its auto-pay on or off.
 * onCreate loads the saved auto-pay flag into the checkbox and sets the fee to "8", or to "6" when
 * AppState has a non-empty vipValidTime. The buy button opens a confirm dialog quoting that fee,
 * and ChargeConfirmListener handles the answer. The static helpers let other classes start a
 * RenewTask or a silent SwitchAutoPayTask against this activity.
 */
package com.cymetor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;

public class DisplayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set only in onCreate and put into the confirm message as the amount, so onClick depends on
	 * onCreate having run first.
	 */
	private String chargeFee;
	CheckBox autoPayCheckBox;

	// Renews the caller-ID display service
	static void renew(DisplayActivity activity, Context context) {
		activity.showProgress("", "正在为您续费...", true);
		new RenewTask(activity, context).execute(new String[] { "" });
	}

	/**
	 * Changes auto-pay without a progress dialog, since withProgress is passed as false.
	 */
	static void switchAutoPayQuietly(DisplayActivity activity, Context context,
			boolean isOpen) {
		activity.switchAutoPay(context, isOpen, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy:
			showConfirmDialog(
					(new StringBuilder(
							"开通去电显号需要从您的剩余话费中扣除")).append(
							chargeFee).append("元, 您确定开通去电显号功能吗?")
							.toString(), "取消", new String[] { "确定" }).setButtonListener(
					new ChargeConfirmListener(this));

			break;

		case R.id.btn_autopay:
			// The checkbox is flipped before switchAutoPay reads it, so isOpen is the state after
			// the tap: an unchecked box sends true.
			autoPayCheckBox.setChecked(!autoPayCheckBox.isChecked());
			switchAutoPay(this, autoPayCheckBox.isChecked(), true);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_display);
		setTitleText("去电显号");
		findViewById(R.id.btn_buy).setOnClickListener(this);
		findViewById(R.id.btn_autopay).setOnClickListener(this);
		autoPayCheckBox = (CheckBox) findViewById(R.id.cb_autopay);
		SharedPreferences prefs = AppUtils.getUserPreferences(this);
		autoPayCheckBox.setChecked(prefs.getBoolean(
				"display.auto.tag", false));
		// An empty vipValidTime keeps the regular price. Otherwise the regular price text gets a
		// strike-through, the VIP price view is shown, and the fee drops from 8 to 6.
		if (AppState.getInstance().vipValidTime.length() == 0) {
			chargeFee = "8";
		} else {
			TextView showPrice = (TextView) findViewById(R.id.tv_money);
			TextView vipMoney = (TextView) findViewById(R.id.tv_vipmoney);
			showPrice.setText(R.string.showcall_money);
			vipMoney.setVisibility(View.VISIBLE);
			// setFlags replaces every flag on the paint, so the text's paint keeps only the
			// strike-through flag.
			showPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			chargeFee = "6";
		}
	}

	/**
	 * withProgress only decides whether a progress dialog is shown; the task always runs and also
	 * receives the flag.
	 */
	private void switchAutoPay(Context context, boolean isOpen,
			boolean withProgress) {
		if (withProgress) {
			showProgress("",
					isOpen ? "正在开启..."
							: "正在关闭...", true);
		}

		new SwitchAutoPayTask(this, isOpen, context, withProgress).execute();
	}

}
