package com.cymetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetor.R;
import com.ixrozo.lib.AsyncResultTask;

import java.util.ArrayList;

/**
 * 推荐好友: recommends the app to the numbers typed in or picked from the contacts (ContactsActivity
 * in pick mode) and sends them to the server. Opened from the earn menu, and with the extras
 * "phone" and "name" from the call log's and the contact detail's invite items.
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener {
	EditText numberInput;
	TextView pickedView;
	/**
	 * Names and numbers are kept in step: index i of each list belongs to the same picked contact.
	 */
	ArrayList<String> contactNames = new ArrayList<String>();
	ArrayList<String> contactNums = new ArrayList<String>();
	/** The numbers of the recommendation being sent, separated by commas. */
	String phones;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recommend);
		setTitleRes(R.string.callog_recom);
		numberInput = (EditText) findViewById(R.id.et_recommend);
		pickedView = (TextView) findViewById(R.id.tv_recommend_picked);
		findViewById(R.id.btn_recommend_pick).setOnClickListener(this);
		findViewById(R.id.btn_recommend).setOnClickListener(this);
		String phone = getIntent().getStringExtra("phone");
		if (phone != null) {
			String name = getIntent().getStringExtra("name");
			// A contact without a name is shown by its number.
			contactNames.add(TextUtils.isEmpty(name) ? phone : name);
			contactNums.add(phone);
		}
		showPicked();
	}

	final void showPicked() {
		pickedView.setText(TextUtils.join("、", contactNames));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_recommend_pick:
			Intent intent = new Intent(this, ContactsActivity.class);
			intent.putStringArrayListExtra("contactNames", contactNames);
			intent.putStringArrayListExtra("contactNums", contactNums);
			startActivityForResult(intent, 0);
			break;
		case R.id.btn_recommend:
			ArrayList<String> numbers = new ArrayList<String>(contactNums);
			// Typed numbers may be split by ASCII or full-width commas or whitespace. Empty pieces
			// and numbers already picked or typed are skipped. Example: " 138,139，138" gives 138
			// and 139.
			for (String n : numberInput.getText().toString().split("[,，\\s]+")) {
				if (n.length() > 0 && !numbers.contains(n)) {
					numbers.add(n);
				}
			}
			// With nothing picked and nothing typed, the input shakes and nothing is sent.
			if (numbers.isEmpty()) {
				shakeView(numberInput, R.string.findpwdhint);
				break;
			}
			// RecommendCallback reads phones, so it is set before the task starts.
			phones = TextUtils.join(",", numbers);
			showProgress("", "正在发送推荐...", false);
			recordPageStart("invite", "normal");
			new AsyncResultTask(this, new RecommendCallback(this)).start();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			// The picker returns the whole lists, and they replace the current ones.
			contactNames = data.getStringArrayListExtra("contactNames");
			contactNums = data.getStringArrayListExtra("contactNums");
			showPicked();
		}
	}
}
