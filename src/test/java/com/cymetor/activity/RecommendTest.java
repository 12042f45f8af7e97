package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetor.R;

import java.util.Arrays;

import org.junit.Test;

/** Recommending the app to a contact's number and one more picked, listed in the invite records, then the invite ranking. */
public class RecommendTest extends AppTestBase {

	/**
	 * The contact list is opened for this account, the contact in row 2 is picked, and that
	 * contact's invite item opens the recommend screen already holding one name.
	 */
	@Test
	public void recommendsPickedContactsAndRanks() throws Exception {
		ContactsActivity tab = ContactsTest.contactsTab("13800000104", null);
		tab.contactList.performItemClick(ContactsTest.row(tab, 2), 2, 2);
		ContactDetailAct detail = follow(tab, ContactDetailAct.class);
		detail.findViewById(R.id.tv_invite).performClick(); // 张三's invite item
		RecommendActivity recommend = follow(detail, RecommendActivity.class);
		assertEquals("张三", recommend.pickedView.getText().toString());
		recommend.findViewById(R.id.btn_recommend_pick).performClick();
		// Peek rather than get, so the started intent stays queued for the following line to start
		// the picker. The same intent is handed to receiveResult so the result matches this
		// request.
		Intent pick = shadowOf(recommend).peekNextStartedActivity();
		ContactsActivity picker = follow(recommend, ContactsActivity.class);
		ContactsTest.row(picker, 0).findViewById(R.id.cbRecommend).performClick(); // Bob; 张三 is ticked
		picker.findViewById(R.id.btn_title_right).performClick();
		// The picker's result intent is delivered back by hand, because the two activities are
		// built separately and nothing else returns it.
		shadowOf(recommend).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("张三、Bob", recommend.pickedView.getText().toString());

		recommend.findViewById(R.id.btn_recommend).performClick();
		waitFor(() -> SigninTest.dialogText().contains("已向2位好友发出推荐"));
		// Numbers are recorded in the order picked, and the second keeps its 00852 prefix.
		assertEquals(Arrays.asList("13005401234", "0085212345678"), server.account("13800000104").recommendations);
		// A successful send clears the picked names.
		assertEquals("", recommend.pickedView.getText().toString());
		((EditText) recommend.findViewById(R.id.et_recommend)).setText("123");
		recommend.findViewById(R.id.btn_recommend).performClick();
		waitFor(() -> SigninTest.dialogText().contains("号码有误: 123"));
		// A number refused on the phone never reaches the server, so the count stays at 2.
		assertEquals(2, server.account("13800000104").recommendations.size());

		BaseActivity.slideActivity(recommend, "RecommendRecordAct");
		RecommendRecordAct records = follow(recommend, RecommendRecordAct.class);
		waitFor(() -> texts(records.recommendList).containsAll(Arrays.asList("13005401234", "0085212345678")));
		records.findViewById(R.id.btn_title_right).performClick();
		InviteRankActivity rank = follow(records, InviteRankActivity.class);
		waitFor(() -> "2".equals(((TextView) rank.findViewById(R.id.tv_mycount)).getText().toString()));
		assertTrue(((TextView) rank.findViewById(R.id.tv_myrank)).getText().toString().endsWith("↑"));
		ListView rows = rank.findViewById(R.id.lvcharts);
		assertEquals("2", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_count)).getText().toString());
	}
}
