package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetor.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Recommending the app to two picked contacts, listed in the invite records, then the invite ranking. */
public class RecommendTest extends AppTestBase {

	@Test
	public void recommendsPickedContactsAndRanks() throws Exception {
		ContactsActivity tab = ContactsTest.contactsTab("13800000104", null);
		BaseActivity.slideActivity(tab, "RecommendActivity");
		RecommendActivity recommend = follow(tab, RecommendActivity.class);
		recommend.findViewById(R.id.btn_recommend_pick).performClick();
		Intent pick = shadowOf(recommend).peekNextStartedActivity();
		ContactsActivity picker = follow(recommend, ContactsActivity.class);
		ContactsTest.row(picker, 2).findViewById(R.id.cbRecommend).performClick(); // 张三
		ContactsTest.row(picker, 0).findViewById(R.id.cbRecommend).performClick(); // Bob
		picker.findViewById(R.id.btn_title_right).performClick();
		shadowOf(recommend).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("张三、Bob", recommend.pickedView.getText().toString());

		Dialog before = ShadowDialog.getLatestDialog();
		recommend.findViewById(R.id.btn_recommend).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("已向2位好友发出推荐"));
		assertEquals(Arrays.asList("13005401234", "0085212345678"), server.account("13800000104").recommendations);
		assertEquals("", recommend.pickedView.getText().toString());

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
