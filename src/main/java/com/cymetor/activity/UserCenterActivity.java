/*
 * Settings screen. onCreate binds every id in buttonIds to onClick and wires two checkboxes to
 * preference-backed listeners. onClick routes each id to a screen, a web page, an update check or
 * a confirmation dialog. Logout and exit each record a page event, then give the dialog's OK
 * button to LogoutDialogListener or ExitDialogListener with this activity.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.cymetor.view.MessageDialog;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Thirteen ids. Each must exist in layout_tab_setting, because onCreate calls
	 * setOnClickListener on the findViewById result without a null check.
	 */
	static final int buttonIds[] = { R.id.setpassword, R.id.setrebind, R.id.sethelp, R.id.setfeedback, R.id.setuprage, R.id.setAbout, R.id.setlogout,
			R.id.btn_exit, R.id.call_display, R.id.findpwd, R.id.call_family, R.id.setwap, R.id.user_info };

	public void onClick(View view)
	{
		Intent intent = null;
		switch (view.getId())
		{
			case R.id.call_display:
				startActivityOfClass(DisplayActivity.class);
				return;
			case R.id.setpassword:
				// Unlike the other screens, the password screen opens through
				// startActivityWithAnim with an explicit intent.
				intent = new Intent(this, PasswordSetActivity.class);
				startActivityWithAnim(intent);
				return;
			case R.id.user_info:
				startActivityOfClass(BalanceActivity.class);
				return;
			case R.id.findpwd:
				startActivityOfClass(FindPasswordActivity.class);
				return;
			case R.id.setrebind:
				startActivityOfClass(RebindActivity.class);
				return;
			case R.id.call_family:
				startActivityOfClass(FamilyPhoneActivity.class);
				return;
			case R.id.setfeedback:
				// The uid parameter carries AppState's account and clientVer carries
				// ApiClient.VERSION, both read at click time.
				AppUtils.openUrl(
						this,
						(new StringBuilder(
								"http://support.callservice.example:8080/feedback/list.action?feedback.productId=kc&feedback.clientVer=")).append(ApiClient.VERSION)
								.append("&feedback.uid=").append(AppState.getInstance().account).append("&feedback.info=aboutkcandroid").toString());
				return;
			case R.id.setuprage:
				// The update check runs only when a network is connected; otherwise the no-network
				// dialog appears.
				if (AppUtils.isNetworkConnected())
				{
					checkUpdate(this);
					return;
				} else
				{
					showNoNetDialog(false);
					return;
				}
			case R.id.sethelp:
				startActivityOfClass(HelpActivity.class);
				return;
			case R.id.setwap:
				// The page address comes from the help_wapc string resource rather than being
				// built here.
				AppUtils.openUrl(this, getStringRes(R.string.help_wapc));
				return;
			case R.id.setAbout:
				startActivityOfClass(AboutActivity.class);
				return;
				
			case R.id.setlogout:
				// The dialog has a cancel button and one OK button. The page event is recorded as
				// the dialog opens, before the user decides.
				MessageDialog dialog = new MessageDialog(this);
				dialog.addMessageView("确认注销当前用户吗？");
				dialog.setCancelText(R.string.comm_cancel);
				dialog.setButtonsByResId(new int[]{R.string.comm_ok});
				recordPageStart("logout", "normal");
				dialog.setButtonListener(new LogoutDialogListener(UserCenterActivity.this));
				dialog.show();
				return;
			case R.id.btn_exit:
				// Same dialog shape as logout, with blank lines around the message and "exit" as
				// the page event.
				MessageDialog exitDialog = new MessageDialog(this);
				exitDialog.addMessageView("\n确认退出吗？\n");
				exitDialog.setCancelText(R.string.comm_cancel);
				exitDialog.setButtonsByResId(new int[]{R.string.comm_ok});
				recordPageStart("logout", "exit");
				exitDialog.setButtonListener(new ExitDialogListener(UserCenterActivity.this));
				exitDialog.show();
				return;
		}
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.layout_tab_setting);
		setTitleText("设置");
		int[] ids = buttonIds;
		int i = ids.length;
		for (int j = 0; j < i; j++)
		{
			findViewById(ids[j]).setOnClickListener(this);
		}
		CheckBox soundCheckbox = (CheckBox) findViewById(R.id.cb_sound);
		// "openKeyVoice" defaults to false and "auto.handup" to true when never stored; each
		// change listener receives this activity.
		soundCheckbox.setChecked(AppUtils.getDefaultPreferences(this).getBoolean("openKeyVoice", false));
		soundCheckbox.setOnCheckedChangeListener(new KeyVoiceChangeListener(this));
		CheckBox autoHandupCheckbox = (CheckBox) findViewById(R.id.cb_auto_handup);
		autoHandupCheckbox.setChecked(AppUtils.getDefaultPreferences(this).getBoolean("auto.handup", true));
		autoHandupCheckbox.setOnCheckedChangeListener(new AutoHandupChangeListener(this));
	}

	/**
	 * onDestroy and onPause only pass through to the base class.
	 */
	protected void onDestroy()
	{
		super.onDestroy();
	}

	protected void onPause()
	{
		super.onPause();
	}
}
