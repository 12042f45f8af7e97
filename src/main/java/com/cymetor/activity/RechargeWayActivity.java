package com.cymetor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetor.R;
import com.ixrozo.extralib.LibraryInit;
import com.ixrozo.extralib.support.PayCallback;
import com.ixrozo.lib.AsyncResultTask;
import com.ixrozo.lib.phone.CallPlan;
import com.ixrozo.lib.phone.PayType;

/**
 * The payment screen of a recharge offer (the "goods" extra): a phone recharge card, or online
 * payment by Alipay or UnionPay; it holds the notify URL of the payment gateway.
 */
public class RechargeWayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so it is read from LibraryInit.alipayUrl once, when the class loads; later changes
	 * to alipayUrl are not seen here.
	 */
	public static String notifyUrl = LibraryInit.alipayUrl;

	CallPlan goods;
	/**
	 * Created with the activity; RechargeCallback hands it to PayHelper for online payments.
	 */
	PayCallback payListener = new RechargePayListener(this);
	private EditText cardNoView;
	private EditText cardPwdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recharge_way);
		setTitleRes(R.string.recharge_way_title);
		goods = (CallPlan) getIntent().getSerializableExtra("goods");
		((TextView) findViewById(R.id.tv_name)).setText(goods.title);
		((TextView) findViewById(R.id.tv_gift)).setText(goods.detail);
		cardNoView = (EditText) findViewById(R.id.et_card_no);
		cardPwdView = (EditText) findViewById(R.id.et_card_pwd);
		findViewById(R.id.btn_card_pay).setOnClickListener(this);
		findViewById(R.id.btn_alipay).setOnClickListener(this);
		findViewById(R.id.btn_unionpay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Online payments send an empty card number and password.
		String cardNo = "";
		String cardPwd = "";
		// Any button other than Alipay counts as UnionPay until the card check below.
		PayType payType = v.getId() == R.id.btn_alipay ? PayType.ALIPAY : PayType.UNIONPAY;
		if (v.getId() == R.id.btn_card_pay) {
			cardNo = cardNoView.getText().toString().trim();
			cardPwd = cardPwdView.getText().toString().trim();
			// Both fields are required after trimming; an empty one stops with a toast, and no
			// request is sent.
			if (cardNo.length() == 0 || cardPwd.length() == 0) {
				showToast(getStringRes(R.string.card_empty));
				return;
			}
			payType = PayType.RECHARGE_CARD;
		}
		showProgress("", getStringRes(R.string.charge_progress), false);
		new AsyncResultTask(this, new RechargeCallback(this, payType, cardNo, cardPwd)).start();
	}
}
