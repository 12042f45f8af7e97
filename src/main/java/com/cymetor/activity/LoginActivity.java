/*
 * Login screen. It checks that the trimmed name and password are non-empty and that the network is
 * up, then shows a progress dialog and calls doLogin with the "normal" type. The overridden hooks
 * onRegisterRequired and onLoginError each close that dialog: the first opens registration, the
 * second shows the message in a hint dialog. The name field is prefilled from the saved "phone"
 * preference, else from AppUtils.getPhoneNumber.
 */
package com.cymetor.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;

public class LoginActivity extends BaseRLActivity implements View.OnClickListener {

	private EditText nameField;
	private EditText pwdField;

	@Override
	protected final void onTitleRightIcon(int from) {
		startActivityOfClass(RegisterActivity.class);
	}

	@Override
	protected final void onRegisterRequired(String message) {
		dismissProgress();
		startActivityOfClass(RegisterActivity.class);
	}

	@Override
	protected final void onLoginError(String message) {
		dismissProgress();
		showHintDialog(message);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_login:
			String name = nameField.getText().toString().trim();
			// Each failed check shakes its field with a hint and returns before any progress
			// dialog appears, so there is nothing to dismiss.
			if (name.length() == 0) {
				shakeView(nameField, R.string.loginpro1);
				return;
			}
			String password = pwdField.getText().toString().trim();
			if (password.length() == 0) {
				shakeView(pwdField, R.string.loginpro2);
				return;
			}
			if (!AppUtils.isNetworkConnected()) {
				showNoNetDialog(false);
				return;
			}
			// This dialog stays up until onRegisterRequired or onLoginError dismisses it.
			showProgress("", "登录中...", false);
			doLogin(name, password, "normal");
			break;
		case R.id.user_login_register:
			startActivityOfClass(RegisterActivity.class);
			break;
		case R.id.user_forget_passsword:
			startActivityOfClass(FindPasswordActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		setTitleRes(R.string.login);
		findViewById(R.id.user_login).setOnClickListener(this);
		findViewById(R.id.user_login_register).setOnClickListener(this);
		TextView forgetView = (TextView) findViewById(R.id.user_forget_passsword);
		AppUtils.underlineText(forgetView);
		forgetView.setOnClickListener(this);
		nameField = (EditText) findViewById(R.id.user_login_name);
		pwdField = (EditText) findViewById(R.id.user_login_pwd);

		SharedPreferences sp = AppUtils.getDefaultPreferences(this);
		String phone = sp.getString("phone", null);
		// An empty saved phone counts as absent, so the device number is tried instead.
		if (phone != null && phone.length() > 0) {
			nameField.setText(phone);
		} else {
			nameField.setText(AppUtils.getPhoneNumber(this));
		}
		// Focus goes to the first field still needing input: the name when it is empty, otherwise
		// the password.
		if (nameField.getText().length() == 0) {
			nameField.requestFocus();
		} else {
			pwdField.requestFocus();
		}
		setTitleButton("一键注册", 0);
	}

}
