/*
 * Shows a promotion message passed in the "msg" extra, or a fixed fallback when it is absent, and
 * wires a recharge button to RechargeClickListener.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetor.R;

public class FreeActionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_freeaction);
		setTitleRes(R.string.setfree);
		Intent intent = getIntent();
		String msg = intent.getStringExtra("msg");
		String title = intent.getStringExtra("title");
		if (msg == null)
			msg = "暂无优惠信息";
		((TextView) findViewById(R.id.tvContent)).setText(Html.fromHtml(msg
				.replaceAll("\n", "<br>")));
		TextView actionText = (TextView) findViewById(R.id.zhushi);
		LinearLayout actionLayout = (LinearLayout) findViewById(R.id.remark);
		if (!TextUtils.isEmpty(null)) {
			actionLayout.setVisibility(View.VISIBLE);
			actionText.setText(null);
		} else {
			actionLayout.setVisibility(View.GONE);
		}
		findViewById(R.id.btn_recharge).setOnClickListener(
				new RechargeClickListener(this));
	}

}
