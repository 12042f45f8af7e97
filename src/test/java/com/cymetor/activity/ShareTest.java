package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cymetor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sharing from the lottery: the server's text, a platform signed in and ticked, the share done. */
public class ShareTest extends AppTestBase {

	@Test
	public void sharesToAChosenPlatform() throws Exception {
		MainTabActivity main = login("13800000103");
		BaseActivity.slideActivity(main, "LotteryActivity");
		LotteryActivity lottery = follow(main, LotteryActivity.class);
		lottery.findViewById(R.id.btn_share).performClick();
		ShareActivity share = follow(lottery, ShareActivity.class);
		EditText message = share.findViewById(R.id.et_message);
		// The message text arrives from the server asynchronously.
		waitFor(() -> message.getText().toString().startsWith("幸运大抽奖"));
		// The counter shows characters left out of 140, so a 30-character message shows 110.
		assertEquals(String.valueOf(140 - message.length()), share.countView.getText().toString());

		share.findViewById(R.id.btn_multi_share).performClick();
		// Sharing with no platform ticked is refused with a toast.
		assertEquals("请选择分享平台!", ShadowToast.getTextOfLatestToast());
		View sina = ((LinearLayout) share.findViewById(R.id.ll_sns)).getChildAt(0);
		sina.performClick(); // signs in, then ticks
		waitFor(() -> sina.findViewById(R.id.btn_selected).isSelected());
		share.findViewById(R.id.btn_multi_share).performClick();
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// The share button is enabled again once sharing is done.
		assertTrue(share.findViewById(R.id.btn_share).isEnabled());

		share.findViewById(R.id.btn_more).performClick(); // the text to any app that takes text
		Intent chooser = shadowOf(share).getNextStartedActivity();
		// The chooser wraps the plain-text send intent in EXTRA_INTENT.
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
	}
}
