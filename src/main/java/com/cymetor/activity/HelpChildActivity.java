/*
 * Shows one help page chosen by the string resource id passed as the "resid" extra. That string
 * fills the content view, and a switch on the same id picks the title and which extra views
 * appear. The expenses, meal and recharge pages show a recharge button. Its click opens the main
 * tab screen on "RechargeActivity" and closes this page.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cymetor.R;

public class HelpChildActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Stays -1 when the extra is absent. It is still passed to setText as a resource id, so
	 * callers must send a valid string id.
	 */
	int resId = -1;
	Button rechargeButton;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_recharge:
			// The "tab" extra names the tab MainTabActivity should open.
			Intent intent = new Intent();
			intent.putExtra("tab", "RechargeActivity");
			intent.setClass(this, MainTabActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fling_in_right2left,
					R.anim.fling_out_right2left);
			// Finishing removes this page from the back stack, so going back from the recharge tab
			// does not return here.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_helpinfo);

		resId = getIntent().getIntExtra("resid", -1);
		TextView tvContents = ((TextView) findViewById(R.id.tvContent));
		tvContents.setText(resId);

		switch (resId) {
		case R.string.expenses:// 费用说明
			setTitleRes(R.string.title_expenses_explain);
			rechargeButton = ((Button) findViewById(R.id.btn_recharge));
			rechargeButton.setVisibility(View.VISIBLE);
			rechargeButton.setOnClickListener(this);
			break;
		// The meal and sign rule pages both reuse the mealpro block and fill tvpro with their own
		// text.
		case R.string.meal:// 套餐
			setTitleRes(R.string.setmeal);
			(findViewById(R.id.mealpro)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvpro)).setText(R.string.mealpro);

			rechargeButton = ((Button) findViewById(R.id.btn_recharge));
			rechargeButton.setVisibility(View.VISIBLE);
			rechargeButton.setOnClickListener(this);
			break;

		case R.string.signrule:
			setTitleRes(R.string.signinRule);
			(findViewById(R.id.mealpro)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvpro)).setText(R.string.signrulepro);
			break;
		case R.string.recharge:
			setTitleRes(R.string.setrecharge);

			rechargeButton = ((Button) findViewById(R.id.btn_recharge));
			rechargeButton.setVisibility(View.VISIBLE);
			rechargeButton.setOnClickListener(this);
			break;
		case R.string.problems:
			setTitleRes(R.string.setproblem);

			findViewById(R.id.helpinfo).setVisibility(View.VISIBLE);
			break;
		// This page only sets a title. Any id matching no case leaves the title and every optional
		// view untouched.
		case R.string.vipexplain:
			setTitleRes(R.string.signinvip);
			break;
		}
	}
}
