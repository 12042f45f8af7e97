/*
 * Lets the user change the password by entering the current one, a new one and a confirmation. The
 * button handler checks the fields in order and stops at the first bad one with a shaken field and
 * message, then checks the network, then starts ResetPasswordTask. A "password" extra prefills the
 * current password, hides the forgot-password link and moves focus to the new-password field. A
 * "username" extra picks the account. onVerifyResult closes the progress indicator and shows its
 * message in a dialog.
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;

/**
 * 密码设置。
 *
 */
public class PasswordSetActivity extends BaseRLActivity implements View.OnClickListener {

    EditText passwordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    
    TextWatcher passwordWatcher = new PasswordSetTextWatcher(this);
    /**
     * Read from the intent in onCreate; stays null when the extra is absent.
     */
    private String username;
    
    
	@Override
	protected final void onVerifyResult(String message) {
		dismissProgress();
		showHintDialog(message);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		// Closes this screen and then opens FindPasswordActivity in its place.
		case R.id.user_forget_passsword:
			this.finish();
            startActivityOfClass(FindPasswordActivity.class);
			break;
		case R.id.btn_passwordset:
			
			final String oldPassword = passwordEdit.getText().toString().trim();
			// Trimmed input must be at least 6 characters: an empty field gets pwdset2, while
			// "abc" (length 3) gets pwdshort.
			if(oldPassword.length() < 6){
				shakeView(passwordEdit, (oldPassword.length() == 0 ? R.string.pwdset2 : R.string.pwdshort));
				return;
			}
			
			final String newpassword = newPasswordEdit.getText().toString().trim();
			if(newpassword.length() < 6){
				shakeView(newPasswordEdit, (newpassword.length() == 0 ? R.string.pwdset33 : R.string.pwdshort));
				return;
			}
			
			final String confirmpassword = confirmPasswordEdit.getText().toString().trim();
			// No length check is needed here, because the confirmation must equal the new
			// password, which already passed the 6-character rule.
			if(confirmpassword.length() == 0 ){
				shakeView(confirmPasswordEdit, R.string.pwdset7);
				return;
			}else if(!confirmpassword.equals(newpassword)){
				shakeView(confirmPasswordEdit, R.string.pwdrepeterror);
				return;
			}
			
			// The network is checked only after validation, so input mistakes are reported even
			// when offline.
			if (!AppUtils.isNetworkConnected()) {
				showNoNetDialog(false);
				return;
			}
			
			recordPageStart("password", "reset");
			
			// Falls back to AppState's account when no "username" extra was passed.
			final String userName = username != null ? username : AppState.getInstance().account;
			
			// confirmpassword equals newpassword at this point, so either can be sent as the new
			// password.
			new ResetPasswordTask(this, oldPassword, confirmpassword, userName).execute("");
			
			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_passwordset);
		setTitleRes(R.string.pwdsettitle);
		
		final String givenPassword = getIntent().getStringExtra("password");
		username = getIntent().getStringExtra("username");
		
		TextView forgetPswdTextView = (TextView) findViewById(R.id.user_forget_passsword);
		AppUtils.underlineText(forgetPswdTextView);
		forgetPswdTextView.setOnClickListener(this);
		// The forgot-password link is shown only when no password was passed in.
		forgetPswdTextView.setVisibility(givenPassword == null ? View.VISIBLE : View.GONE);
		
		passwordEdit = (EditText) findViewById(R.id.et_password);
		passwordEdit.setText(givenPassword);
		passwordEdit.addTextChangedListener(new InputTextWatcher(this, passwordEdit));
				
		newPasswordEdit = (EditText) findViewById(R.id.et_passwordnew);
		if(givenPassword != null){
			newPasswordEdit.requestFocus();
		}
		newPasswordEdit.addTextChangedListener(new InputTextWatcher(this, newPasswordEdit));
		
		confirmPasswordEdit = (EditText) findViewById(R.id.et_passwordsure);
		confirmPasswordEdit.addTextChangedListener(new InputTextWatcher(this, confirmPasswordEdit));
		
		/**
		 * 设置显示密码
		 */
		CheckBox showpwdCheckBox = (CheckBox) findViewById(R.id.cb_showpwd);
		findViewById(R.id.lin_showpwd).setOnClickListener(new ShowPasswordClickListener(this, showpwdCheckBox));
		showpwdCheckBox.setOnCheckedChangeListener(new ShowPasswordCheckedListener(this));
		
		findViewById(R.id.btn_passwordset).setOnClickListener(this);
		
	}
}
