/*
 * Lists all contacts with search, an alphabet side index and a total count, and doubles as a
 * number picker when started with a "contactNames" extra. In pick mode the chosen names and
 * numbers live in two lists that onRecommendChecked edits and the confirm listener can read;
 * otherwise the title icon runs the add-contact listener. Listener objects receive this activity
 * and reach back into its package-visible fields and the static helpers searchContacts and
 * scheduleRefresh. A refresh task is posted 500 ms after creation, and a receiver for four update
 * actions is registered in onCreate and unregistered in onDestroy.
 */
package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.adapter.ContactAdapter;
import com.cymetor.util.AppUtils;
import com.cymetor.view.AlphaView;
import com.cymetor.view.OnLetterChangeListener;
import com.cymetor.view.MessageDialog;
import com.ixrozo.lib.calllog.ContactManager;
import com.ixrozo.lib.phone.Contact;
import com.ixrozo.lib.phone.PhoneData;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity {

	EditText searchEdit;
	View searchLayout;
	ImageView clearButton;
	TextView addContactButton;
	View totalLayout;
	AlphaView alphaView;
	TextView totalText;
	ListView contactList;
	ContactAdapter contactAdapter;
	List contacts;
	List filteredContacts;

	private long lastBackTime;

	OnTouchListener touchListener = new ContactListTouchListener(this);

	private OnItemClickListener itemClickListener = new ContactItemClickListener(this);

	private OnLetterChangeListener letterListener = new ContactLetterListener(this);

	private TextWatcher textWatcher = new ContactSearchWatcher(this);

	OnClickListener addClickListener = new AddContactClickListener(this);

	OnClickListener clearClickListener = new ClearSearchClickListener(this);

	// 号码选择器部分
	boolean pickMode;
	/**
	 * Both come from the starting intent in pick mode and are then edited by onRecommendChecked;
	 * outside pick mode they stay null.
	 */
	ArrayList pickedNames;
	ArrayList pickedNums;
	OnClickListener confirmListener = new ConfirmPickClickListener(this);

	// 更新通知
	BroadcastReceiver updateReceiver = new ContactUpdateReceiver(this);

	@Override
	protected final void onTitleRightIcon(int index) {
		// Both listeners are called with a null view, so their onClick must not rely on it.
		if (index == 0) {
			if (pickMode)
				confirmListener.onClick(null);
			else
				addClickListener.onClick(null);
		}
	}

	protected final void onExtraInit() {

	}

	// 选择器推荐通话人
	Contact pickedContact = null;

	@Override
	public void onBackPressed() {
		// 如果有搜索文字，就去掉
		if (searchEdit.length() > 0) {
			searchEdit.setText("");
		} else {
			// The picker returns to its caller, while the main list sends the user home instead of
			// closing.
			if (pickMode)
				super.onBackPressed();
			else
				AppUtils.goHome(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		pickedNames = getIntent().getStringArrayListExtra("contactNames");
		// Pick mode depends only on the extra being present, so an empty list still turns it on.
		if (pickedNames != null) {
			pickMode = true;
		}

		setContentView(R.layout.layout_tab_contact);

		setTitleRes(R.string.contacttl);

		searchLayout = findViewById(R.id.lininput_search);
		searchEdit = (EditText) findViewById(R.id.input_search_edittext_activity);
		// 搜索文字变化监听
		searchEdit.addTextChangedListener(textWatcher);

		// 清空搜索按钮
		clearButton = (ImageView) findViewById(R.id.delete_input_activity);
		clearButton.setOnClickListener(clearClickListener);

		// 总数显示
		totalText = (TextView) findViewById(R.id.total);
		// 新建联系人按钮
		addContactButton = (TextView) findViewById(R.id.filter_addContact);
		addContactButton.setOnClickListener(addClickListener);
		// 联系人统计
		totalLayout = findViewById(R.id.lin_contact_total);

		filteredContacts = new ArrayList();
		// 联系人区域
		contactList = (ListView) findViewById(R.id.all_contact_list);
		// 设置触摸监听
		contactList.setOnTouchListener(touchListener);
		// 设置条目点击监听
		contactList.setOnItemClickListener(itemClickListener);

		contacts = ContactManager.getInstance().getContactList();

		if (pickMode) {
			pickedNums = getIntent().getStringArrayListExtra("contactNums");
			searchEdit.setHint(R.string.contact_recomhint);
			contactAdapter = new ContactAdapter(this, recommendListener);
			// The adapter receives the names picked so far together with all contacts.
			contactAdapter.setListDataWithRecommend(contacts, pickedNames);
			// The confirm button is added with index 0, the index onTitleRightIcon routes to
			// confirmListener in pick mode.
			this.setTitleButton("确定", 0);
		} else {
			// 加载联系人信息
			contactAdapter = new ContactAdapter(this, null);
			contactAdapter.setListData(contacts);
			this.setRightTitleIcon(R.drawable.icon_add);
		}

		// 加载联系人列表
		contactList.setAdapter(contactAdapter);

		// 移动拼音字母
		alphaView = (AlphaView) findViewById(R.id.aazz);
		alphaView.setOnLetterChangeListener(letterListener);

		// 延迟刷新数据
		refreshDelayed();

		IntentFilter intentFilter = new IntentFilter(
				"cn.tallk.contact.update");
		intentFilter
				.addAction("cn.tallk.locating.contact.update");
		intentFilter
				.addAction("com.ixrozo.contact.update");
		intentFilter
				.addAction("com.ixrozo.place.init.completed");
		// Paired with unregisterReceiver in onDestroy; without that call the registration would
		// outlive the activity.
		registerReceiver(updateReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}

	private void refreshDelayed() {
		// The Handler is bound to the looper of the thread that creates it, here the UI thread, so
		// the refresh task runs there after 500 ms.
		new Handler().postDelayed(new ContactRefreshTask(this), 500L);
	}

	static void onRecommendChecked(ContactsActivity activity, CheckBox box) {
		try {
			if (box.isChecked()) {
				// At most 20 numbers: with 19 picked one more may be added, and with 20 the box is
				// unchecked and a toast shown.
				if (activity.pickedNums.size() < 20) {
					// 多个号码时让用户选择推荐哪个号码
					if (activity.pickedContact.phones.size() > 1) {
						MessageDialog dialog = new MessageDialog(activity);
						dialog.setTitle(R.string.addrecom);
						dialog.addListView();
						ListView lvDialog = (ListView) dialog.findViewById(R.id.lvContent);
						List list = new ArrayList();
						for (PhoneData pd : activity.pickedContact.phones) {
							if (!pd.excluded) {
								list.add(pd.getNumber());
							}
						}
						lvDialog.setAdapter(new ArrayAdapter(activity, R.layout.layout_list_item, list));
						lvDialog.setOnItemClickListener(new RecommendNumberClickListener(activity, list, dialog));
						dialog.setOnKeyListener(new RecommendDialogKeyListener(activity, box));
						dialog.show();
						// Returns without touching either list; handling the chosen number is left
						// to RecommendNumberClickListener.
						return;
					}
					// A single-number contact adds its default number and label only if that
					// number is not yet picked, so repeated checks add no duplicates.
					if (!activity.pickedNums.contains(activity.pickedContact.getDefaultPhone(activity).getNumber())) {
						activity.pickedNums.add(activity.pickedContact.getDefaultPhone(activity).getNumber());
						activity.pickedNames.add(activity.pickedContact.label);
					}
				} else {
					activity.showLongToast(R.string.recomlimit);
					box.setChecked(false);
				}
			} else {
				// ArrayList.remove(Object) drops the first equal entry, so one copy of the name
				// and one of each of the contact's numbers are removed.
				if (activity.pickedNames.contains(activity.pickedContact.label)) {
					activity.pickedNames.remove(activity.pickedContact.label);
				}
				for (PhoneData pd : activity.pickedContact.phones) {
					if (activity.pickedNums.contains(pd.getNumber())) {
						activity.pickedNums.remove(pd.getNumber());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void searchContacts(ContactsActivity activity, String text) {
		// 转义正则特殊字符后再过滤
		String escaped = text.replace("+", "\\+").replace("*", "\\*").replace("?", "\\?");
		// Posting to the list view's queue runs the search on the UI thread after the current
		// event finishes.
		activity.contactList.post(new ContactSearchTask(activity, escaped));
	}

	static void scheduleRefresh(ContactsActivity activity) {
		activity.refreshDelayed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果有搜索文字，就去掉
			if (searchEdit.length() > 0) {
				searchEdit.setText("");
				return true;
			}

			if (!pickMode) {
				long eventTime = event.getEventTime();
				// eventTime counts uptime milliseconds and lastBackTime starts at 0, so a first
				// press normally toasts; presses at 10000 and 11500 differ by 1500, under 2300, so
				// the second calls disableSlideAnimation.
				if (eventTime - lastBackTime < 2300) {
					disableSlideAnimation();
				} else {
					showToast("再按一次退出");
					lastBackTime = event.getEventTime();
				}
				// In the main list, back is consumed whether or not it exits; in pick mode with no
				// search text it falls through to the default handling.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Field initializers run before onCreate whatever their position, so this listener already
	 * exists when the pick-mode adapter is built.
	 */
	View.OnClickListener recommendListener = new RecommendClickListener(this);

	
}
