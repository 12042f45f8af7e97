/*
 * Password-recovery screen. The phone field is prefilled from AppState.phone, or else from
 * AppUtils.getPhoneNumber; if neither gives a number, the field is focused with the keyboard open.
 * Submitting validates the number, checks the network, shows progress, records the page, and runs
 * an AsyncResultTask with RecoverCallback. The two BaseRLActivity overrides each dismiss the
 * progress dialog and then show a different follow-up dialog.
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.cymetor.view.MessageDialog;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.AsyncResultTask;

public class FindPasswordActivity extends BaseRLActivity implements
		View.OnClickListener {

	private EditText phoneInput;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_register:
			String phone = phoneInput.getText().toString();
			if (!AppUtils.isValidPhone(phone)) {
				// An invalid number shakes the field with the hint and sends no request.
				shakeView(phoneInput, R.string.findpwdhint);
				return;
			}
			if (!AppUtils.isNetworkConnected()) {
				showNoNetDialog(false);
				return;
			} else {
				showProgress("", getStringRes(R.string.request_pro), true);
				recordPageStart("password", "find");
				(new AsyncResultTask(this, new RecoverCallback(this, phone)))
						.start();
				return;
			}

		case R.id.user_cancel:
			finish();
			break;
		}
	}

	@Override
	protected final void onLoginResult(String username, String password) {
		dismissProgress();
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle(R.string.comm_pro);
		dialog.addMessageView("密码取回成功!为了您的账户安全，请及时修改密码！");
		dialog.setCancelTextValue("马上修改");
		// The dialog cannot be cancelled, so the user has to press the button, which
		// PasswordDialogListener handles with the username and password.
		dialog.setCancelable(false);
		dialog.setButtonListener(new PasswordDialogListener(this, username, password));
		dialog.show();
	}

	@Override
	protected final void showSubmitSuccess() {
		dismissProgress();
		showHintDialog("提交成功，密码会以短信的形式发送到您的手机上，请注意查收！为了您的账户安全，请及时修改密码！")
				.setButtonListener(new SubmitResultListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_password);
		setTitleRes(R.string.findpassword);
		phoneInput = (EditText) findViewById(R.id.user_register_phone);
		findViewById(R.id.user_register).setOnClickListener(this);
		findViewById(R.id.user_cancel).setOnClickListener(this);
		String username = AppState.getInstance().phone;
		if (username == null)
			username = AppUtils.getPhoneNumber(this);
		// Reached only when both sources returned null.
		if (username == null) {
			phoneInput.requestFocus();
			AppUtils.showKeyboard(phoneInput);
		} else {
			phoneInput.setText(username);
			// Puts the cursor after the prefilled number.
			phoneInput.setSelection(phoneInput.length());
		}
		initCommon();
	}
}
