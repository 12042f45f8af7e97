/*
 * Daily check-in screen. onCreate draws cached totals from user preferences through refreshViews.
 * It then runs queryStatus, whose AsyncResultTask reports to SigninQueryCallback, while the
 * sign-in button starts a task reporting to SigninCheckinCallback. The static helpers let listener
 * and callback classes rerun the query, rerun check-in or offer a retry. refreshViews relies on
 * signViews and signinButton, which onCreate fills first.
 */
package com.cymetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.lib.AsyncResultTask;

public class SigninActivity extends BaseActivity implements View.OnClickListener {
	private ImageView[] signViews;
	private Button signinButton;
	/**
	 * Thirty ids, one icon per day of a 30-day cycle; signViews holds the matching views in the
	 * same order.
	 */
	int signViewIds[] = { R.id.sing0, R.id.sing1, R.id.sing2, R.id.sing3, R.id.sing4, R.id.sing5, R.id.sing6, R.id.sing7, R.id.sing8, R.id.sing9, R.id.sing10,
			R.id.sing11, R.id.sing12, R.id.sing13, R.id.sing14, R.id.sing15, R.id.sing16, R.id.sing17, R.id.sing18, R.id.sing19, R.id.sing20, R.id.sing21,
			R.id.sing22, R.id.sing23, R.id.sing24, R.id.sing25, R.id.sing26, R.id.sing27, R.id.sing28, R.id.sing29 };
	int vipDays;
	int continueDays;
	/**
	 * Once true, refreshViews turns the button into a disabled, greyed "signed" state; nothing
	 * here enables it again.
	 */
	boolean signedToday;
	int totalDays;
	int totalMinutes;

	private void queryStatus() {
		recordPageStart("checkin", "query");
		new AsyncResultTask(this, new SigninQueryCallback(this)).start();
	}

	static void requestStatus(SigninActivity activity) {
		activity.queryStatus();
	}

	/**
	 * Unlike the button path, this starts check-in without a progress dialog or a page event.
	 */
	static void runCheckinTask(SigninActivity activity, Context context, boolean flag) {
		new AsyncResultTask(activity, new SigninCheckinCallback(activity)).start();
	}

	static void showRetryDialog(SigninActivity activity, String message) {
		// Skips the dialog while the activity is finishing, since there would be no live window to
		// show it in.
		if (!activity.isFinishing()) {
			// The dialog offers a back button and a single retry button, whose press goes to
			// SigninRetryListener.
			activity.showConfirmDialog(message, "返回", new String[]{"重试"}).setButtonListener(new SigninRetryListener(activity));
		}
	}

	final void refreshViews() {
		((TextView) findViewById(R.id.tvsigntotalday)).setText((new StringBuilder()).append(totalDays).append("天").toString());
		((TextView) findViewById(R.id.tvsigntotaltime)).setText((new StringBuilder()).append(totalMinutes).append("分钟").toString());
		((TextView) findViewById(R.id.tvsignseriday)).setText((new StringBuilder()).append(continueDays).append("天").toString());
		((TextView) findViewById(R.id.tvgotvipday)).setText((new StringBuilder()).append(vipDays).append("天").toString());
		// Only the position within the current 30-day cycle is drawn. For example, 45 consecutive
		// days marks the first 15 icons, and any multiple of 30 marks none.
		int signedDays = continueDays % 30;
		for (int i = 0; i < Math.min(signedDays, signViewIds.length); i++) {
			signViews[i].setImageResource(R.drawable.sign_icon_13);
		}
		if (signedToday) {
			signinButton.setBackgroundResource(R.drawable.button_light);
			signinButton.setText("已签到");
			signinButton.setTextColor(getResources().getColor(R.color.progray));
			signinButton.setEnabled(false);
		}
	}

	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.tvSignRule:
			intent = new Intent();
			intent.setClass(this, HelpChildActivity.class);
			intent.putExtra("resid", R.string.signrule);
			startActivity(intent);
			overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
			break;
		case R.id.tvVipExplain:
			intent = new Intent();
			intent.setClass(this, HelpChildActivity.class);
			intent.putExtra("resid", R.string.vipexplain);
			startActivity(intent);
			break;
		case R.id.btn_signin:
			showProgress("", "正在连接服务器...", false);
			recordPageStart("checkin", "normal");
			// Runs the same task as runCheckinTask, but first shows a progress dialog and records
			// a "normal" check-in page event.
			new AsyncResultTask(this, new SigninCheckinCallback(this)).start();
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_signin);
		setTitleText("签到赚话费");
		((LinearLayout) findViewById(R.id.linsign)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getWidthByRatio(0.75D)));
		signViews = new ImageView[signViewIds.length];
		int i = signViewIds.length;
		for (int j = 0; j < i; j++) {
			signViews[j] = (ImageView) findViewById(signViewIds[j]);
		}
		signinButton = ((Button) findViewById(R.id.btn_signin));
		signinButton.setOnClickListener(this);

		TextView signRuleView = (TextView) findViewById(R.id.tvSignRule);
		AppUtils.underlineText(signRuleView);
		signRuleView.setOnClickListener(this);
		TextView showVipRule = (TextView) findViewById(R.id.tvVipExplain);
		AppUtils.underlineText(showVipRule);
		showVipRule.setOnClickListener(this);

		CheckBox checkbox = (CheckBox) findViewById(R.id.cb_signin);
		// Tapping the row is handled with the checkbox itself passed in, while a change of checked
		// state goes to the change listener.
		findViewById(R.id.lin_signin).setOnClickListener(new SigninRemindClickListener(this, checkbox));
		checkbox.setChecked(AppUtils.getDefaultPreferences(this).getBoolean(
				"remind_signin", true));
		checkbox.setOnCheckedChangeListener(new SigninRemindChangeListener(this));

		// Cached results of an earlier query default to 0, so the screen shows numbers before the
		// network answers.
		totalMinutes = AppUtils.getUserPreferences(this).getInt("signin.prev.total", 0);
		totalDays = AppUtils.getUserPreferences(this).getInt("signin.prev.totalData", 0);
		vipDays = AppUtils.getUserPreferences(this).getInt("signin.prev.totalVip", 0);
		continueDays = AppUtils.getUserPreferences(this).getInt("signin.prev.continueDay", 0);
		refreshViews();
		// Runs last, so the cached values are already drawn when fresh status arrives.
		queryStatus();
	}
}
