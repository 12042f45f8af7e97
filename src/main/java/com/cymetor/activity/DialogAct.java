/*
 * Shows a dialog-styled screen whose text and buttons depend on the intent action: queued notices,
 * a sign-in prompt, a finished download ready to install, or first-registration account details.
 * Notices go into a static queue shared by every instance, and showNextNotice takes them one at a
 * time, finishing the activity once the queue is empty. Button behaviour lives in listener classes
 * that receive this activity, and dismiss plays an exit animation and posts a follow-up task 600
 * ms later.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.model.Message2;
import com.cymetor.util.AppUtils;
import com.ixrozo.lib.calllog.ApkDownloader;

import java.util.Vector;

public class DialogAct extends BaseActivity {

	/**
	 * Static, so queued notices outlive any single instance of this activity.
	 */
	private static Vector noticeQueue = new Vector();
	View dialogView;
	private boolean showing;
	private TextView titleView;
	private TextView msgView;
	
	private Button okButton;
	private Button cancelButton;

	final void showNextNotice() {
		try {
			if (noticeQueue.size() == 0) {
				finish();
				return;
			}

			// Takes the oldest notice first, so notices appear in the order they were queued.
			Message2 notice = (Message2) noticeQueue.remove(0);
			String title = notice.getTitle();
			String message = notice.getContent();
			String activityName = notice.getAction();

			titleView.setText(title);
			
			// 设置关键字段文字颜色
			int startIndex = message.indexOf("(");
			int endIndex = message.lastIndexOf(")") + 1;
			if(startIndex != -1 && endIndex > startIndex){
				String fMsg = String.format("<font color=\"#b32919\">%s</font>", message.substring(startIndex, endIndex));
				String dMsg = new StringBuilder(message.substring(0, startIndex)).append(fMsg).append(message.substring(endIndex)).toString();
				// Html.fromHtml ignores raw line breaks, so each "\n" becomes "<br>" first; the
				// notice text itself is parsed as HTML.
				msgView.setText(Html.fromHtml(dMsg.replaceAll("\n", "<br>")));
			}else
				msgView.setText(Html.fromHtml(message.replaceAll("\n", "<br>")));

			okButton.setVisibility(View.VISIBLE);
			okButton.setText(R.string.comm_know);
			okButton.setOnClickListener(new NoticeOkClickListener(this));

			if (activityName != null) {
				try {
					// The action names a class by simple name inside this package; if no such
					// class exists, the second button is left as the layout defines it.
					String clazz = "com.cymetor.activity." + activityName;
					Class cls = Class.forName(clazz);
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setText("去看看");
					cancelButton.setOnClickListener(new StartActivityListener(this, cls));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void dismiss() {
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.translucent_exit);
		// Keeps the view in its end state after the animation instead of snapping back.
		anim.setFillAfter(true);
		anim.setAnimationListener(new DismissAnimationListener(this));
		dialogView.startAnimation(anim);
		// Runs 600 ms later on the UI thread, separately from the animation listener.
		new Handler().postDelayed(new DismissFinishTask(this), 600);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning false without calling super leaves menu key releases unhandled here.
		if (keyCode == KeyEvent.KEYCODE_MENU)
			return false;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog);
		dialogView = findViewById(R.id.dialog);

		titleView = ((TextView) findViewById(R.id.dialog_title));
		msgView = ((TextView) findViewById(R.id.dialog_msg));
		okButton = (Button) findViewById(R.id.btnOk);
		cancelButton = (Button) findViewById(R.id.btnCancel);

		Intent intent = getIntent();

		// Each new notice joins the shared queue before the first one in the queue is shown.
		if ("cn.tallk.notice.pop".equals(intent.getAction())) {
			Message2 newNotice = (Message2) intent.getSerializableExtra("news");
			if (newNotice != null)
				noticeQueue.add(newNotice);

			if (!showing) {
				showing = true;
				showNextNotice();
			}
		} else if ("cn.tallk.signin".equals(intent.getAction())) {
			String title = intent.getStringExtra("title");
			String content = intent.getStringExtra("content");
			titleView.setText(title);
			msgView.setText(content);
			okButton.setVisibility(View.VISIBLE);
			okButton.setText(R.string.comm_ok);
			okButton.setOnClickListener(new SigninOkClickListener(this));
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText(R.string.comm_cancel);
			cancelButton.setOnClickListener(new SigninCancelClickListener(this));
		}else if("com.tallk.downloaded".equals(intent.getAction())){
			String loadPath = ApkDownloader.getInstance().getLocalPath(this);
			if(loadPath != null){
				// For example "/sdcard/dl/app.apk" yields "/app.apk", and removing the slash gives
				// "app.apk"; if loadPath is null, nothing is set up.
				String name = loadPath.substring(loadPath.lastIndexOf('/')).replaceAll("/", "");
				msgView.setText("\n" + name + "已下载完成！\n");
				okButton.setVisibility(View.VISIBLE);
				okButton.setText(R.string.about_instal);
				okButton.setOnClickListener(new InstallClickListener(this,loadPath));
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(R.string.later_say);
				cancelButton.setOnClickListener(new LaterClickListener(this));
			}
		}else if("firstRegist".equals(intent.getAction())){
			((TextView) findViewById(R.id.dialog_msg)).setText("\n你的账号：" +
					AppUtils.getDefaultPreferences(this).getString(
							"username", null) + ",\n你的密码：" + AppUtils.getDefaultPreferences(this).getString(
									"password", null) + "。\n请妥善保管！\n");
				
			// The message above joins two stored preference strings, and an absent key gives null,
			// which string concatenation prints as "null".
			okButton.setVisibility(View.VISIBLE);
			okButton.setText(R.string.comm_know);
			okButton.setOnClickListener(new RegistKnowClickListener(this));
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}
}
