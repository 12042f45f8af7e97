/*
 * Runs the about screen. onCreate sizes the logo as a square, shows the API client version
 * prefixed with "V", and registers four tappable views. Each tap goes through the single onClick
 * switch, which opens a link, starts the calling screen or copies a fixed number.
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.lib.ApiClient;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {		
		// Only the four views registered in onCreate use this listener; any other id falls to
		// default and does nothing.
		switch (v.getId()) {
		case R.id.tv_sina:// 新浪微博
			AppUtils.openUrl(this, getStringRes(R.string.help_sinac));
			break;
		case R.id.tv_tencent://腾讯微博
			AppUtils.openUrl(this, getStringRes(R.string.help_tencentc));
			break;
		case R.id.tv_serverPhone:// 服务热线
			AppUtils.startCallingActivity(this);			
			break;
		case R.id.btn_copy:
			showToast("已复制到您的剪切板中");
			// This is the legacy android.text ClipboardManager; setText replaces whatever the
			// clipboard held.
			ClipboardManager cm = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE); 
			cm.setText("800123456");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		setTitleRes(R.string.about_tl);

		LinearLayout left = (LinearLayout) findViewById(R.id.img_logo);

		int width = AppUtils.getWidthByRatio(1.0);
		int height = (int) (AppUtils.getHeightByRatio(1.0) * 0.5);

		// The logo side is 60% of the smaller value; e.g. width 1080 and half-height 960 give 576
		// by 576.
		int size = (int) ((width <= height ? width : height) * 0.6);

		left.setLayoutParams(new LinearLayout.LayoutParams(size, size));

		((TextView) findViewById(R.id.txt_version)).setText("V"
				+ ApiClient.VERSION);

		findViewById(R.id.tv_serverPhone).setOnClickListener(this);// 服务热线

		findViewById(R.id.tv_tencent).setOnClickListener(this);// 腾讯微博
		findViewById(R.id.tv_sina).setOnClickListener(this); // 新浪微博
		
		findViewById(R.id.btn_copy).setOnClickListener(this); // 复制按钮
	}
}
