/*
 * Customer support contact page. One click handler serves six views: it copies a fixed number to
 * the clipboard, starts a call through AppUtils, or opens the tapped link view's displayed text as
 * a URL.
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;

/**
 * 联系客服
 */
public class KFActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onCreate sets a listener on each id without a null check, so every id must exist in
	 * layout_kf_detail.
	 */
	private int[] buttonIds = new int[] { R.id.btn_call, R.id.btn_copy,
			R.id.tv_weibo_sina, R.id.tv_weibo_tencent, R.id.tv_web,
			R.id.tv_wap };

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_copy:
			showToast("已复制到您的剪切板中");
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// Uses the old text-only clipboard API from android.text.
			clipboard.setText("800000000");
			break;
		case R.id.btn_call:
			AppUtils.startCallingActivity(this);
			break;
		case R.id.tv_weibo_sina:
		case R.id.tv_weibo_tencent:
		case R.id.tv_wap:
		case R.id.tv_web:
			// The link views' displayed text is the URL itself, so editing that text changes where
			// a tap leads.
			AppUtils.openUrl(this, ((TextView)view).getText().toString());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_kf_detail);
		setTitleText("联系客服");

		for (int i = 0, count = buttonIds.length; i < count; i++) {
			findViewById(buttonIds[i]).setOnClickListener(this);
		}

		AppUtils.underlineText((TextView) findViewById(R.id.tv_weibo_sina));
		AppUtils.underlineText((TextView) findViewById(R.id.tv_weibo_tencent));
		AppUtils.underlineText((TextView) findViewById(R.id.tv_wap));
	}
}
