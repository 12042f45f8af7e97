/*
 * Registration screen. onCreate prefills the phone field. A register click checks the number and
 * the network before calling doRegister. The base class reports back through the four overridden
 * callbacks, and each one first dismisses the progress dialog opened in onClick. onLoginResult
 * goes on to log in with the user name and password it receives, in "normal" mode.
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;

public class RegisterActivity extends BaseRLActivity implements View.OnClickListener
{
	private EditText phoneInput;
	Button registerButton;

	@Override
	protected final void onLoginResult(String userName, String password)
	{
		dismissProgress();
		doLogin(userName, password, "normal");
	}

	@Override
	protected final void onRegisterResult(String hint)
	{
		dismissProgress();
		showHintDialog(hint);
	}

	@Override
	protected final void onAccountResult(String hint)
	{
		dismissProgress();
		showHintDialog(hint);
	}

	@Override
	protected final void onPostLogin()
	{
		dismissProgress();
		showHintDialog("注册失败, 请重试");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register);
		setTitleText("免费注册");
		phoneInput = (EditText) findViewById(R.id.user_register_phone);
		registerButton = (Button) findViewById(R.id.user_register);
		registerButton.setOnClickListener(this);
		// Uses the phone held in AppState first and falls back to the device's number; when both
		// are null, the field gets focus and the keyboard opens instead.
		String userName = AppState.getInstance().phone;
		if (userName == null)
		{
			userName = AppUtils.getPhoneNumber(this);
		}
		if (userName == null)
		{
			phoneInput.requestFocus();
			AppUtils.showKeyboard(phoneInput);
		} else
		{
			phoneInput.setText(userName);
			phoneInput.setSelection(phoneInput.length());
		}
		initCommon();
		findViewById(R.id.adsView).setVisibility(View.GONE);
		// The flag defaults to true and is set false only once a register request has been sent,
		// so the ads view stays hidden on the first visit.
		if (!AppUtils.getDefaultPreferences(this).getBoolean("com.ixrozo.first.regist", true))
		{
			findViewById(R.id.adsView).setVisibility(View.VISIBLE);
			setupAds();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.user_register:
				String userName = phoneInput.getText().toString();
				if (!AppUtils.isValidPhone(userName))
				{
					shakeView(phoneInput, R.string.findpwdhint);
					break;
				}
				AppUtils.hideKeyboard(phoneInput);
				if (!AppUtils.isNetworkConnected())
				{
					showNoNetDialog(false);
					break;
				}
				showProgress("", "正在注册帐号...", false);
				doRegister(userName);
				// Written right after doRegister is called, before any result comes back; commit
				// saves it synchronously.
				AppUtils.getDefaultPreferences(this).edit().putBoolean("com.ixrozo.first.regist", false).commit();
				break;
		}
	}
}
