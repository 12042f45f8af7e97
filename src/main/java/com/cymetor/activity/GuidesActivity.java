/*
 * First-run guide pager. ScrollLayout reports page changes to onPageChanged, which paints the
 * current dot black and the others white and records whether the last page is showing. On the last
 * page, dispatchTouchEvent treats a leftward swipe of more than 10 px as leaving. The end button
 * (GuideEndListener) and finishGuides leave the same way, through enterApp. enterApp opens
 * MainTabActivity, forwarding the "first" extra, when AppState says the user is logged in, and
 * opens LoginActivity otherwise. Tapping a dot jumps to its page.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cymetor.R;
import com.cymetor.view.OnPageChangeListener;
import com.cymetor.view.ScrollLayout;
import com.ixrozo.extralib.support.AppState;

public class GuidesActivity extends BaseActivity implements View.OnClickListener,
		OnPageChangeListener {

	private ScrollLayout scrollLayout;
	private ImageView[] pointViews;
	private boolean isLastPage;
	/**
	 * X of the last ACTION_DOWN seen while the last page was showing.
	 */
	private float downX;

	static void finishGuides(GuidesActivity activity) {
		activity.enterApp();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guides);
		scrollLayout = (ScrollLayout) findViewById(R.id.scrollLayout);
		scrollLayout.setPageChangeListener(this);
		LinearLayout pointsLayout = (LinearLayout) findViewById(R.id.layPoint);
		pointViews = new ImageView[pointsLayout.getChildCount()];
		for (int i = 0, len = pointsLayout.getChildCount(); i < len; i++) {
			pointViews[i] = ((ImageView) pointsLayout.getChildAt(i));
			pointViews[i].setOnClickListener(this);
			// The tag holds the dot's page index, which onClick reads back.
			pointViews[i].setTag(Integer.valueOf(i));
		}

		findViewById(R.id.btn_user_guides_end).setOnClickListener(
				new GuideEndListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isLastPage) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
				// Example: a down at x=300 and an up at x=280 give -20, which is below -10, so
				// enterApp runs. An up at 295 gives -5 and does nothing. An up to the right of
				// downX always does nothing.
				if (ev.getX() > downX)
					break;
				// Swiping left on the last page leaves the guide
				if (ev.getX() - downX < -10) {
					enterApp();
					break;
				}
			}
		}
		// Every event is still passed on, so ScrollLayout keeps receiving the touches.
		return super.dispatchTouchEvent(ev);
	}

	private void enterApp() {
		finishOtherActivities(new Class[0]);
		if (AppState.getInstance().loggedIn) {
			Intent intent = new Intent(this, MainTabActivity.class);
			intent.putExtra("first",
					getIntent().getStringExtra("first"));
			startActivity(intent);
			overridePendingTransition(R.anim.fling_in_right2left,
					R.anim.fling_out_right2left);
		} else {
			startActivityOfClass(LoginActivity.class);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Menu, back and home key-up events are consumed so they cannot leave the
		// guide.
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPageChanged(int page) {
		// True only for the page index childCount - 1. For example, with 4 pages that is index 3.
		isLastPage = page == scrollLayout.getChildCount() - 1;
		int len = pointViews.length;
		for (int i = 0; i < len; i++) {
			if (page == i) {
				pointViews[i].setImageResource(R.drawable.point_black);
			} else {
				pointViews[i].setImageResource(R.drawable.point_white);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Parses the Integer tag set in onCreate, which gives the page to scroll to.
		int i = Integer.parseInt(v.getTag().toString());
		scrollLayout.scrollToPage(i);
	}
}
