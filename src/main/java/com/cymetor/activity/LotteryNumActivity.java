/*
 * Converts balance into draw chances. onCreate reads the balance from AppState and the current
 * count from the launching intent, then starts an init task whose callback receives this activity.
 * The exchange button validates the typed count, checks count times rate against the balance, and
 * starts the exchange task only when the checks pass. On Back the current leftCount goes back to
 * the caller as a result extra.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.view.MessageDialog;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.AsyncResultTask;

public class LotteryNumActivity extends BaseActivity implements
		View.OnClickListener {
	/*
	 * 抽奖次数兑换界面
	 */
	private String balance = null;
	private String inputValue = null;
	boolean visible;

	TextView balanceText;
	TextView leftCountText;
	EditText inputText;
	Button exchangeButton;
	TextView rateText;

	/**
	 * Count sent back on Back, rate per draw, and the parsed balance used by the affordability
	 * check.
	 */
	int leftCount = 0;
	int exchangeCount = 0;
	double balanceValue = 0;
	double rate = 0;
	double totalCost;

	Runnable enableButtonRunnable = new EnableButtonRunnable(this);
	
	Runnable refreshCountRunnable = new RefreshCountRunnable(this);
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_duihuan:
			// Disables the button for 2.5 seconds so rapid taps can't send repeated requests;
			// EnableButtonRunnable re-enables it.
			exchangeButton.setClickable(false);
			exchangeButton.postDelayed(enableButtonRunnable, 2500);
			inputValue = inputText.getText().toString().trim();
			// Checks run in order: empty input, a lone "0", a leading zero such as "05", then
			// cost. With rate 2, input "3" and balance 5, the cost 6 exceeds 5, so the recharge
			// prompt shows.
			if (inputValue.length() == 0) {
				showHintDialog("请输入您要兑换的次数!");
			} else if (inputValue.length() == 1
					&& "0".equals(inputValue)) {
				showHintDialog("兑换的次数不能为0，请重新输入！");
			} else if ("0".equals(inputValue.substring(0, 1)) && (inputValue.length() > 1)) {
				showHintDialog("非法输入，次数开头不能为0,请重新输入！");
			} else if (balanceValue < (Integer.parseInt(inputValue)*rate)) {
				MessageDialog dialog = showConfirmDialog("对不起, 您的话费余额不足,\n请充值后重试！",
						"取消", new String[] { "充值" });

				dialog.setButtonListener(new OpenRechargeListener(this));
			} else {
				// totalCost is computed from the validated count just before the exchange task
				// starts.
				exchangeCount = Integer.parseInt(inputValue);
				totalCost = exchangeCount * rate;
				new AsyncResultTask(LotteryNumActivity.this,new ExchangeCallback(this)).start();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lotterynum);
		setTitleRes(R.string.duihuan);

		// When AppState holds no balance, balanceValue stays 0, so any positive cost fails the
		// check.
		if (AppState.getInstance().balance!=null) {
			balance = AppState.getInstance().balance;
			balanceValue = Double.parseDouble(balance);
		}
		balanceText = (TextView) findViewById(R.id.tv_zhangHuYuE);
		if (balance != null) {
			balanceText.setText(balance);
		}

		leftCountText = (TextView) findViewById(R.id.tv_lotterynum);
		leftCount = getIntent().getIntExtra("leftCount", 0);
		leftCountText.setText(leftCount+"");

		inputText = (EditText) findViewById(R.id.et_inputnum);
		exchangeButton = (Button) findViewById(R.id.btn_duihuan);
		rateText = (TextView) findViewById(R.id.tv_duihuanbili);

		showProgress("", "正在连接服务器", true);

		recordPageStart("drawing", "exchange");
		new AsyncResultTask(this, new LotteryNumInitCallback(this)).start();

		exchangeButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent newLeft = new Intent();

			Bundle newLeftData = new Bundle();
			newLeftData.putInt("leftCount", leftCount);
			newLeft.putExtras(newLeftData);
			
			// Returns the count as an extra under RESULT_CANCELED; the caller reads it without
			// checking the code.
			setResult(RESULT_CANCELED, newLeft);
			this.finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		visible = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		visible = false;
	}
}
