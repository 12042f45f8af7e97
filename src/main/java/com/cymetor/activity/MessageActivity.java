package com.cymetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cymetor.R;
import com.cymetor.adapter.MessageAdapter;
import com.cymetor.model.Message2;
import com.cymetor.notice.MessageHelper;
import com.cymetor.view.MessageDialog;
import com.ixrozo.extralib.support.AppState;

/**
 * The message centre of one category (extra "category"); a push notice opens it. Its notices are
 * marked read when shown; a row with an action opens its screen, a long press offers to delete it.
 */
public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Category of the shown notices, taken from the "category" extra; it is also the screen title.
	 */
	String messageType;
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_message);
		messageType = getIntent().getStringExtra("category");
		setTitleText(messageType);
		adapter = new MessageAdapter(this);
		ListView list = (ListView) findViewById(R.id.lv_message);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		// The list is queried before the category is marked read, so its rows hold the state they
		// had when the screen opened.
		loadMessages(messageType);
		// Every notice of this category for the current account gets state "1", and the
		// notice-centre broadcast follows.
		MessageHelper.getInstance().updateStateByCategory(AppState.getInstance().account, messageType, "1");
		sendBroadcast(new Intent("cn.tallk.notice.center"));
	}

	final void loadMessages(String category) {
		// At most 100 notices of the category, for the current account.
		adapter.setItems(MessageHelper.getInstance().queryWithLimit(AppState.getInstance().account, category, 100));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		slideActivity(this, ((Message2) adapter.getItem(position)).getAction());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle(R.string.comm_pro);
		dialog.addMessage(R.string.message_delete);
		dialog.setCancelText(R.string.comm_cancel);
		dialog.setButtonsByResId(new int[] { R.string.message_delete_ok });
		dialog.setButtonListener(new NoticeDialogListener(this, (Message2) adapter.getItem(position)));
		dialog.show();
		// true consumes the long press, so no item click follows it.
		return true;
	}
}
